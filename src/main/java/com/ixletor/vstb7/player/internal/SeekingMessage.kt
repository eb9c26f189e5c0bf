package com.ixletor.vstb7.player.internal

/**
 * Trace message for a seek
 */
internal object SeekingMessage : Function0<String> {

    /**
     * Carries no seek position, so the target is not traced.
     */
    override fun invoke() = "Seeking"
}
