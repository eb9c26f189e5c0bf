package com.ixletor.vstb7.player.internal

/**
 * Fixed log text shared by every SeekAction.
 */
internal object SeekingMessage : () -> String {
    override fun invoke(): String = "Seeking"
}
