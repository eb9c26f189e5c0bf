package com.ixletor.vstb7.player.internal

/**
 * Trace message for playback paused externally
 */
internal object PausedExternallyMessage : Function0<String> {

    /**
     * Same text as ExternalPauseMessage, so traces cannot tell them apart.
     */
    override fun invoke() = "Playback Paused Externally"
}
