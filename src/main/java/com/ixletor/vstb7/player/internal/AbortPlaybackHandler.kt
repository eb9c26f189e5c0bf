/*
 * Handles a user abort: it traces the event, stops the shared player adapter, then passes the
 * abort's error to every listener.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class AbortPlaybackHandler(private val corePlayerLogger: Logger,private val context: PlayerContext,private val event: PlayerEvent): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(AbortingPlaybackMessage(event))
        context.playerAdapter.stop()
        context.listeners.forEach {
            // The cast throws unless the event is an Abort, and listeners whose get() returns null
            // are skipped.
            it.get()?.onError((event as PlayerEvent.UserEvent.Abort).error)
        }
    }
}
