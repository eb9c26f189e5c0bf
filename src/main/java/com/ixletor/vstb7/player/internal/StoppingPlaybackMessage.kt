package com.ixletor.vstb7.player.internal

/**
 * Trace message for stopping playback
 */
internal object StoppingPlaybackMessage : Function0<String> {

    /**
     * Fixed text with no event, so one shared object suffices.
     */
    override fun invoke() = "Stopping Playback"
}
