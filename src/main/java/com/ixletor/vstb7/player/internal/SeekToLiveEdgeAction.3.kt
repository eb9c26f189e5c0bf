package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekToLiveEdgeAction(
    private val logger: Logger,
    private val context: PlayerContext
) : () -> Unit {
    /**
     * Only seeks. Play or pause state is left to the transition.
     */
    override fun invoke() {
        logger.trace(SeekToLiveEdgeMessage)
        context.playerAdapter.seekToLiveEdge()
    }
}
