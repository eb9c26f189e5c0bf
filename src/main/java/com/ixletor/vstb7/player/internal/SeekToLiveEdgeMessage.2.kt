package com.ixletor.vstb7.player.internal

/**
 * Log text used by SeekToLiveEdgeAction.
 */
internal object SeekToLiveEdgeMessage : () -> String {
    override fun invoke(): String = "Seeking To Default Live Position"
}
