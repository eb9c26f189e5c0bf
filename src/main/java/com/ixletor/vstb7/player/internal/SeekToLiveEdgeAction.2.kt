package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekToLiveEdgeAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    /**
     * Traces, then hands the live-edge seek to the adapter.
     */
    override fun invoke() {
        corePlayerLogger.trace(SeekingToLiveEdgeMessage)
        context.playerAdapter.seekToLiveEdge()
    }
}
