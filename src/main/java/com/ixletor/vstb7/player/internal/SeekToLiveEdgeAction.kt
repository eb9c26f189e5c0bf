package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Seeks the player adapter to its live edge
 */
internal class SeekToLiveEdgeAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(SeekToLiveEdgeMessage)
        // No position is passed; the adapter decides where the live edge is.
        context.playerAdapter.seekToLiveEdge()
    }
}
