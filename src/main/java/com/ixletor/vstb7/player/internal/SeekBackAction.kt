package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Seeks back in the player adapter's media source
 */
internal class SeekBackAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(SeekingBackMessage)
        // No step size is passed; the adapter decides how far back.
        context.playerAdapter.seekBack()
    }
}
