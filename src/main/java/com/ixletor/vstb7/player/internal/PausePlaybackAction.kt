/*
 * Logs a trace and sets isPlaybackPauseRequired on the shared PlayerContext, recording the pause
 * request instead of pausing the adapter directly.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PausePlaybackAction(
    private val logger: Logger,
    private val context: PlayerContext
) : () -> Unit {
    override fun invoke() {
        logger.trace(PausePendingMessage)
        context.isPlaybackPauseRequired = true
    }
}
