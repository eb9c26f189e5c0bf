package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Disposes the player adapter after playback was stopped externally
 */
internal class StoppedExternallyAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(StoppedExternallyMessage)
        // Disposes rather than stops, unlike StopAction; listeners are not notified here.
        context.playerAdapter.dispose()
    }
}
