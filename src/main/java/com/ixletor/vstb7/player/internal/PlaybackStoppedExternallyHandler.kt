/*
 * Handles a stop that came from outside the player by tracing it and then disposing the adapter
 * instead of only stopping it.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackStoppedExternallyHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackStoppedExternallyMessage)
        context.playerAdapter.dispose()
    }
}
