package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackErrorAction(
    private val logger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : () -> Unit {
    /**
     * Stops the adapter before notifying listeners. Listeners whose get() returns null are
     * skipped.
     */
    override operator fun invoke() {
        logger.trace(PlaybackErrorMessage(event))
        context.playerAdapter.stop()
        context.listeners.forEach {
            it.get()?.onError(
                (event as PlayerEvent.PlaybackEvent.PlaybackError).error
            )
        }
    }
}
