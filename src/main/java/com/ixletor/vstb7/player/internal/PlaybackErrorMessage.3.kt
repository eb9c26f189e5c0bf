package com.ixletor.vstb7.player.internal

/**
 * The cast runs only on invoke and throws unless event is a PlaybackError.
 */
internal class PlaybackErrorMessage(private val event: PlayerEvent) : () -> String {
    override fun invoke(): String {
        return "Playback Error ${(event as PlayerEvent.PlaybackEvent.PlaybackError).error}"
    }

}
