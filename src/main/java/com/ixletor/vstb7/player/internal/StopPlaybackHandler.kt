/*
 * Traces StoppingPlaybackMessage, then calls stop() on the adapter, whereas the stopped handlers
 * call dispose().
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class StopPlaybackHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(StoppingPlaybackMessage)
        context.playerAdapter.stop()
    }
}
