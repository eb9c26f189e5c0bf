package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekBackAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    /**
     * No step size is passed; the adapter decides how far to move.
     */
    override fun invoke() {
        corePlayerLogger.trace(SeekingBackMessage)
        context.playerAdapter.seekBack()
    }
}
