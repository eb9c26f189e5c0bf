/*
 * Traces PlaybackTransition44Message when invoked and touches no player or listener state.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class PlaybackTransition44(private val corePlayerLogger: Logger) : () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace(PlaybackTransition44Message)
    }

}
