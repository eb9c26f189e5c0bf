/*
 * Handles a playback error event by logging it, stopping the player adapter, then forwarding the
 * error to each listener.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackErrorBranchAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackErrorBranchMessage(event))
        context.playerAdapter.stop()
        // Listeners whose get() returns null are skipped, and the cast throws unless the event is
        // a PlaybackError.
        context.listeners.forEach { listener ->
            listener.get()?.onError((event as PlayerEvent.PlaybackEvent.PlaybackError).error)
        }
    }
}
