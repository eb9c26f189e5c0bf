package com.ixletor.vstb7.player.internal

/**
 * Trace message for seeking forward
 */
internal object SeekingForwardMessage : Function0<String> {

    /**
     * Fixed text; the forward step size is not traced.
     */
    override fun invoke() = "Seeking Forward"
}
