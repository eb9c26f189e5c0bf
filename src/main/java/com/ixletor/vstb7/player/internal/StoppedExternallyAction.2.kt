package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class StoppedExternallyAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    /**
     * Traces, then disposes the adapter rather than stopping it; listeners are not notified.
     */
    override fun invoke() {
        corePlayerLogger.trace(StoppedExternallyMessage)
        context.playerAdapter.dispose()
    }
}
