/*
 * Traces PlaybackDisposedMessage when invoked and changes no player or listener state.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackDisposedHandler(private val corePlayerLogger: Logger): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackDisposedMessage)
    }
}
