/*
 * Logs its own trace message, then flags an ExoPlayerAdapter as paused; other adapter types are
 * left unchanged.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

/**
 * Marks an [ExoPlayerAdapter] as paused after playback was paused externally
 */
internal class PausedExternallyAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(PausedExternallyMessage)
        if (context.playerAdapter is ExoPlayerAdapter) {
            // This assignment compiles through the smart cast from the is-check.
            context.playerAdapter.isPlaybackPaused = true
        }
    }
}
