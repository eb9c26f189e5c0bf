/*
 * Records a start that came from outside the player by tracing it and clearing the adapter's
 * paused flag.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

internal class PlaybackStartedExternallyHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackStartedExternallyMessage)
        // Only ExoPlayerAdapter carries the flag, and any other adapter keeps its state unchanged.
        if(context.playerAdapter is ExoPlayerAdapter){
            context.playerAdapter.isPlaybackPaused = false
        }
    }
}
