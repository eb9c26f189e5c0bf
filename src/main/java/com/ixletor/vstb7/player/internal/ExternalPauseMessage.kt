package com.ixletor.vstb7.player.internal

/**
 * Trace message for playback paused externally
 */
internal object ExternalPauseMessage : Function0<String> {

    /**
     * Identical text to PausedExternallyMessage; traces from both actions look alike.
     */
    override fun invoke() = "Playback Paused Externally"
}
