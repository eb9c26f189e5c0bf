package com.ixletor.vstb7.player.internal

/**
 * Log-message supplier returning fixed text for seeking having stopped.
 */
internal object SeekingStoppedMessage : () -> String {
    override fun invoke(): String = "Stopped Seeking"
}
