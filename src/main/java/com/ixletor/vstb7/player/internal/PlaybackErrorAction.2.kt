package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackErrorAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {
    /**
     * Requires a PlaybackError event. The adapter is stopped before any listener hears of the
     * error.
     */
    override fun invoke() {
        corePlayerLogger.trace(PlaybackErrorMessage(event))
        context.playerAdapter.stop()

        // Listeners whose get() returns null are skipped.
        context.listeners.forEach { listener ->
            listener.get()?.onError((event as PlayerEvent.PlaybackEvent.PlaybackError).error)
        }
    }
}
