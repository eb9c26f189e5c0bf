package com.ixletor.vstb7.player.internal

/**
 * Log-message supplier returning a fixed seek-handler label.
 */
internal object SeekTransitionHandlerMessage : () -> String {
    override fun invoke(): String = "Seek transition handler"
}
