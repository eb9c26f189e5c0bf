/*
 * Once playback has stopped, traces the event and then disposes the shared player adapter, which
 * frees it.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackStoppedHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackStoppedMessage)
        context.playerAdapter.dispose()
    }
}
