/*
 * Handles playback stopped externally by logging it, then disposing the player adapter rather than
 * only stopping it.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class StoppedExternallyBranchAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext
) : Function0<Unit> {
    override fun invoke() {
        corePlayerLogger.trace(StoppedExternallyBranchMessage)
        context.playerAdapter.dispose()
    }
}
