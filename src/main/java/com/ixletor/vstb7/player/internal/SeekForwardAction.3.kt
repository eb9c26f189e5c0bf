package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekForwardAction(
    private val logger: Logger,
    private val context: PlayerContext
) : () -> Unit {
    /**
     * Only seeks forward. The play or pause state is set by the transition.
     */
    override fun invoke() {
        logger.trace(SeekForwardMessage)
        context.playerAdapter.seekForward()
    }
}
