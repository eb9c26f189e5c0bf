/*
 * Receives ExoPlayer playback statistics reports, logs the main timing totals of each report, and
 * keeps a running merge of every report received. The merged totals are passed on to the adapter
 * while it is still reachable. The adapter is held only weakly, so this callback alone does not
 * keep it in memory.
 */
package com.ixletor.vstb7.player.internal.exo.analytics

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter

import java.lang.ref.WeakReference

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener

internal class ExoPlaybackStatsListener(
    exoPlayerAdapter: ExoPlayerAdapter,
    private val exoLogger: Logger
) : PlaybackStatsListener.Callback {

    /**
     * get() returns null once the adapter has been collected.
     */
    private val exoAdapterWeakRef: WeakReference<ExoPlayerAdapter> = WeakReference(exoPlayerAdapter)
    /**
     * Starts empty and takes in every report passed to onPlaybackStatsReady.
     */
    private var combinedPlaybackStats: PlaybackStats = PlaybackStats.EMPTY

    override fun onPlaybackStatsReady(eventTime: AnalyticsListener.EventTime, playbackStats: PlaybackStats) {

        // Replaced on every callback by the merge of this report and the previous value. It is
        // updated even if the adapter is gone.
        combinedPlaybackStats = PlaybackStats.merge(playbackStats, combinedPlaybackStats)

        // Logs only this report's figures, not the merged totals.
        exoLogger.info {
            "Current playback stats: ${
                getRelevantStreamInformationAsString(
                    playbackStats
                )
            }"
        }
        // Nothing is forwarded once the adapter has been garbage collected.
        val exoAdapter = exoAdapterWeakRef.get() ?: return

        exoAdapter.handlePlaybackStatsReady(combinedPlaybackStats)
    }

    /**
     * Lists five millisecond totals, one per line. trimMargin strips everything up to and
     * including each leading pipe.
     */
    private fun getRelevantStreamInformationAsString(playbackStats: PlaybackStats): String {
        return """Total play time = ${playbackStats.totalPlayTimeMs}
                |Total paused time = ${playbackStats.totalPausedTimeMs}
                |Total wait time = ${playbackStats.totalWaitTimeMs}
                |Total rebuffer time = ${playbackStats.totalRebufferTimeMs}
                |Total seek time = ${playbackStats.totalSeekTimeMs}
                |""".trimMargin()
    }
}
