/*
 * Reacts to a playback error by logging a trace, stopping the adapter, then forwarding the error
 * to each listener whose get() returns non-null.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.Player

/**
 * Stops the player adapter and informs each [Player.Listener] of the playback error
 */
internal class PlaybackErrorAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(PlaybackErrorMessage(event))
        context.playerAdapter.stop()
        for (player in context.listeners) {
            // The event must be a PlaybackError, or this cast throws ClassCastException.
            player.get()?.onError((event as PlayerEvent.PlaybackEvent.PlaybackError).error)
        }
    }
}
