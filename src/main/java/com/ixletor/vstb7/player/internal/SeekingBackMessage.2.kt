package com.ixletor.vstb7.player.internal

/**
 * Fixed trace text, logged by SeekBackAction before the seek.
 */
internal object SeekingBackMessage : Function0<String> {
    override fun invoke() = "Seeking Back"
}
