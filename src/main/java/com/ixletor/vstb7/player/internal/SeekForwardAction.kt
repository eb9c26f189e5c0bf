package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Skips forward in the player adapter's media source
 */
internal class SeekForwardAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(SeekingForwardMessage)
        // No step size is passed; the adapter chooses how far to skip.
        context.playerAdapter.seekForward()
    }
}
