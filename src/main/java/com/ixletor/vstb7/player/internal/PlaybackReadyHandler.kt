/*
 * Traces readiness, then starts playback right away when the playback properties ask for it.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackReadyHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {

        corePlayerLogger.trace(PlaybackReadyMessage)

        // When autoPlayOnLoad is false, the media stays loaded and play() is not called here.
        if(context.playerAdapter.playbackProperties.autoPlayOnLoad)
            context.playerAdapter.play()
    }
}
