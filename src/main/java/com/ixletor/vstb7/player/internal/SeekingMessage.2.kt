package com.ixletor.vstb7.player.internal

/**
 * Fixed trace text, logged by SeekAction before the seek.
 */
internal object SeekingMessage : Function0<String> {
    override fun invoke() = "Seeking"
}
