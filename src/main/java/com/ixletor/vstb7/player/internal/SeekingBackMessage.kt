package com.ixletor.vstb7.player.internal

/**
 * Trace message for seeking back
 */
internal object SeekingBackMessage : Function0<String> {

    /**
     * Fixed text; the backward step size is not traced.
     */
    override fun invoke() = "Seeking Back"
}
