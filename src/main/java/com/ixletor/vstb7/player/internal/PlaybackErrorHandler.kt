/*
 * Handles a playback failure: it traces the event, disposes the shared player adapter, then sends
 * the failure's error to each listener.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackErrorHandler(private val corePlayerLogger: Logger,private val context: PlayerContext,private val event: PlayerEvent): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackErrorMessage(event))
        context.playerAdapter.dispose()
        context.listeners.forEach {
            // The cast throws unless the event is a PlaybackError, and any listener whose get()
            // returns null gets no callback.
            it.get()?.onError((event as PlayerEvent.PlaybackEvent.PlaybackError).error)
        }
    }

}
