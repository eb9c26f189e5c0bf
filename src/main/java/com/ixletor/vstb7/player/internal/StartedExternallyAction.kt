/*
 * Logs that playback started externally and clears the paused flag, but only when the adapter is
 * an ExoPlayerAdapter.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

internal class StartedExternallyAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    override fun invoke() {
        corePlayerLogger.trace(StartedExternallyMessage)
        val playerAdapter = context.playerAdapter
        (playerAdapter as? ExoPlayerAdapter)?.run {
            // Other adapter types are left unchanged.
            isPlaybackPaused = false
        }
    }
}
