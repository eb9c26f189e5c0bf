package com.ixletor.vstb7.player.internal

/**
 * Trace message for playback stopped externally
 */
internal object StoppedExternallyMessage : Function0<String> {

    /**
     * Constant text, so one shared object serves every trace call.
     */
    override fun invoke() = "Playback Stopped Externally"
}
