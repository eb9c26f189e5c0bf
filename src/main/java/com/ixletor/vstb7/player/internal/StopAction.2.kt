package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class StopAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    /**
     * Stops without disposing and without notifying listeners, unlike the error paths.
     */
    override fun invoke() {
        corePlayerLogger.trace(StoppingMessage)
        context.playerAdapter.stop()
    }
}
