package com.ixletor.vstb7.player.internal

/**
 * The cast runs only on invoke and throws unless event is an Abort.
 */
internal class AbortingPlaybackMessage(private val event: PlayerEvent) : () -> String {
    override fun invoke(): String {
        return "Aborting Playback with ${(event as PlayerEvent.UserEvent.Abort).error}"
    }

}
