package com.ixletor.vstb7.player.internal

/**
 * Trace message for a playback error
 */
internal class PlaybackErrorMessage(private val event: PlayerEvent) : Function0<String> {

    /**
     * Text is built only on invoke; throws unless event is a PlaybackError.
     */
    override operator fun invoke() =
        "Playback Error " + (event as PlayerEvent.PlaybackEvent.PlaybackError).error
}
