package com.ixletor.vstb7.player.internal.exo.analytics

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

import java.lang.ref.WeakReference

import rgh.v5.b
import rgh.v5.u0
import rgh.v5.v0

/**
 * Logs each stats report and forwards a running combined value to the adapter.
 */
class ExoPlaybackStatsListener(
    exoPlayerAdapter: ExoPlayerAdapter,
    private val exoLogger: Logger
) : v0.a {

    /**
     * Weak, so this listener does not keep the adapter alive.
     */
    private val exoAdapterWeakRef: WeakReference<ExoPlayerAdapter> = WeakReference(exoPlayerAdapter)
    private var combinedPlaybackStats: u0 = u0.O

    override fun onPlaybackStatsReady(eventTime: b.a, playbackStats: u0) {

        // Replaced on every callback by u0.g over this report and the previous value. It is
        // updated even if the adapter is gone.
        combinedPlaybackStats = u0.g(playbackStats, combinedPlaybackStats)

        exoLogger.info {
            "Current playback stats: ${
                getRelevantStreamInformationAsString(
                    playbackStats
                )
            }"
        }
        val exoAdapter = exoAdapterWeakRef.get() ?: return

        exoAdapter.handlePlaybackStatsReady(combinedPlaybackStats)
    }

    /**
     * Reads only the single report passed in, not the combined value.
     */
    private fun getRelevantStreamInformationAsString(playbackStats: u0): String {
        return """Total play time = ${playbackStats.c()}
                |Total paused time = ${playbackStats.b()}
                |Total wait time = ${playbackStats.f()}
                |Total rebuffer time = ${playbackStats.d()}
                |Total seek time = ${playbackStats.e()}
                |""".trimMargin()
    }
}
