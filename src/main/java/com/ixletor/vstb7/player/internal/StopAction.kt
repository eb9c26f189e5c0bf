/*
 * Logs a stop trace, then stops the context's player adapter; no listeners are notified here.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Stops the player adapter
 */
internal class StopAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(StoppingPlaybackMessage)
        context.playerAdapter.stop()
    }
}
