package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekBackAction(
    private val logger: Logger,
    private val context: PlayerContext
) : () -> Unit {
    /**
     * Only seeks back. The play or pause state is set by the transition.
     */
    override operator fun invoke() {
        logger.trace(SeekBackMessage)
        context.playerAdapter.seekBack()
    }
}
