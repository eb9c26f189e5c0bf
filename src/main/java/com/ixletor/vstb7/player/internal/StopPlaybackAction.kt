/*
 * Logs a trace, then stops playback through the player adapter held by the shared PlayerContext.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class StopPlaybackAction(
    private val logger: Logger,
    private val context: PlayerContext
) : () -> Unit {
    override fun invoke() {
        logger.trace(StoppingPlaybackMessage)
        context.playerAdapter.stop()
    }
}
