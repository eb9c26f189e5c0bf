package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.Player

/**
 * Sets [PlayerContext.streamEnded] to True and informs each [Player.Listener] that the stream ended
 */
internal class EndOfSourceAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(EndOfSourceMessage)
        // Set before notifying listeners, so the flag is already true while onStreamEnded runs.
        context.isStreamEnded = true
        for (player in context.listeners) {
            player.get()?.onStreamEnded()
        }
    }
}
