package com.ixletor.vstb7.player.internal

/**
 * Fixed trace text, logged by SeekForwardAction before the seek.
 */
internal object SeekingForwardMessage : Function0<String> {
    override fun invoke() = "Seeking Forward"
}
