/*
 * Records a pause that came from outside the player by tracing it and setting the adapter's paused
 * flag.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

internal class PlaybackPausedExternallyHandler(private val corePlayerLogger: Logger,private val context: PlayerContext): () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackPausedExternallyMessage)
        // Only ExoPlayerAdapter has the flag, so other adapters are left untouched, and the type
        // check makes the smart cast below valid.
        if(context.playerAdapter is ExoPlayerAdapter){
            context.playerAdapter.isPlaybackPaused = true
        }
    }
}
