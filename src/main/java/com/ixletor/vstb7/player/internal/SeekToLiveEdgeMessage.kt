package com.ixletor.vstb7.player.internal

/**
 * Trace message for a seek to the default live position
 */
internal object SeekToLiveEdgeMessage : Function0<String> {

    /**
     * Text says default live position; the action calls seekToLiveEdge().
     */
    override fun invoke() = "Seek To Default Live Position"
}
