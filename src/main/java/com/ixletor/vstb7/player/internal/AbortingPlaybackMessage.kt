package com.ixletor.vstb7.player.internal

/**
 * Trace message for aborting playback, with the abort error
 */
internal class AbortingPlaybackMessage(private val event: PlayerEvent) : Function0<String> {

    /**
     * Text is built only on invoke; throws unless event is an Abort.
     */
    override operator fun invoke() =
        "Aborting Playback with " + (event as PlayerEvent.UserEvent.Abort).error
}
