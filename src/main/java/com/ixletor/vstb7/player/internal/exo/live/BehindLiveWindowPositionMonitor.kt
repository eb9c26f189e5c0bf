/*
 * Watches a live stream and seeks the player back to its default live position when playback has
 * drifted too close to the start of the live window or too little is buffered. Each check first
 * confirms live mode against the window remembered from the previous check. It then works out the
 * position as a percentage of the current window's duration and compares it, and then the buffered
 * percentage, with thresholds from LiveStreamMonitorConfiguration. The player is held weakly, so
 * once it is gone each step does nothing.
 */
package com.ixletor.vstb7.player.internal.exo.live

import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Timeline
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.exo.defaultAdapterLogger
import com.ixletor.vstb7.player.internal.exo.util.latestWindow
import com.ixletor.vstb7.player.internal.exo.util.isPlayerInLivePlaybackMode
import com.ixletor.vstb7.player.model.LiveStreamMonitorConfiguration
import java.lang.ref.WeakReference

internal class BehindLiveWindowPositionMonitor(
        private val liveStreamMonitorConfiguration: LiveStreamMonitorConfiguration,
        internal val exoPlayer: WeakReference<ExoPlayer>,
        private val adapterLogger: Logger = defaultAdapterLogger
) {

    var monitoringStartTimeStampMs = SystemClock.elapsedRealtime()
    /**
     * Window seen at the previous check; it is null if the player was already gone at
     * construction.
     */
    private var latestWindow = exoPlayer.get()?.latestWindow

    /**
     * Returns the position as a whole percent of the current window's duration, or -1 when the
     * timeline is empty, the duration is unset or zero, or the player is gone. For example,
     * position 12000 ms in a 60000 ms window gives 12. Long division truncates, and values outside
     * the window are clamped, so a negative position gives 0.
     */
    private fun calculateCurrentWindowPositionPercentage(): Int {

        var currentWindowPositionToLiveEdgePositionRatio = -1

        val timeline = exoPlayer.get()?.currentTimeline

        if (timeline != null && timeline.isEmpty) {
            adapterLogger.trace { "Timeline is empty" }
            return currentWindowPositionToLiveEdgePositionRatio
        }

        val currentWindow = exoPlayer.get()?.currentWindowIndex?.let { currentWindowIndex ->
            timeline?.getWindow(currentWindowIndex, Timeline.Window())
        }

        val currentWindowLiveEdgePositionMs = currentWindow?.durationMs

        adapterLogger.trace { "Current window live edge position: $currentWindowLiveEdgePositionMs" }

        if (currentWindowLiveEdgePositionMs == C.TIME_UNSET || currentWindowLiveEdgePositionMs == 0L) {
            return currentWindowPositionToLiveEdgePositionRatio
        }

        val currentWindowPositionMs = exoPlayer.get()?.currentPosition
        adapterLogger.trace { "Current window position: $currentWindowPositionMs" }

        if (currentWindowPositionMs != null && currentWindowLiveEdgePositionMs != null) {
            //Calculates the ratio of the current position to the current live edge
            val ratio = currentWindowPositionMs * 100 / currentWindowLiveEdgePositionMs

            //Constrains the value between 0 to 100
            currentWindowPositionToLiveEdgePositionRatio = ratio.toInt().coerceIn(0, 100)
        }

        adapterLogger.trace { "Current window position to live edge position ratio: $currentWindowPositionToLiveEdgePositionRatio" }
        return currentWindowPositionToLiveEdgePositionRatio
    }

    /**
     * True when either the position percentage or the buffered percentage is at or below its
     * configured threshold. The -1 from a failed calculation never counts, so with a threshold of
     * 10 only values from 0 through 10 trigger a seek.
     */
    private fun isCurrentWindowPositionLimitReached(): Boolean {

        val currentWindowPositionPercentage = calculateCurrentWindowPositionPercentage()

        //Valid value check included to prevent calculation error case
        if (currentWindowPositionPercentage >= 0 &&
                currentWindowPositionPercentage <= liveStreamMonitorConfiguration.liveEdgePositionThreshold) {
            adapterLogger.trace { "Current window position reached the percentage threshold: ${liveStreamMonitorConfiguration.liveEdgePositionThreshold}" }
            return true
        }

        val currentWindowBufferedPositionPercentage = exoPlayer.get()?.bufferedPercentage
        adapterLogger.trace { "Current window percentage up to which data is buffered: $currentWindowBufferedPositionPercentage" }
        // Reached only when the position test fails; a null from a released player skips this
        // test.
        if (currentWindowBufferedPositionPercentage != null &&
                currentWindowBufferedPositionPercentage in 0..liveStreamMonitorConfiguration.currentWindowBufferedPositionThreshold
        ) {
            adapterLogger.trace { "Current window position reached the ${liveStreamMonitorConfiguration.currentWindowBufferedPositionThreshold} buffered percentage threshold" }
            return true
        }
        return false
    }

    private fun restoreCurrentWindowPlaybackPosition() {
        //Seek to live edge only if the current window is a live window
        if (exoPlayer.get()?.isCurrentWindowLive == true) {
            adapterLogger.trace { "Seeking to default position" }
            exoPlayer.get()?.seekToDefaultPosition()
        }
    }

    fun checkMonitoringConditionsAndRestoreLiveWindowPositionIfRequired() {
        adapterLogger.trace { "Live Window Position check started" }

        // latestWindow is refreshed only after both early returns, so if it is null here it stays
        // null and every later call stops here too.
        val currentWindowRef = latestWindow ?: return
        val player = exoPlayer.get() ?: return

        val isPlayerInLivePlaybackMode = player.isPlayerInLivePlaybackMode(currentWindowRef)

        // Updated after the live-mode check, so that the check compares against the window from
        // the previous call and not the one just read.
        latestWindow = player.latestWindow

        if (isPlayerInLivePlaybackMode) {
            adapterLogger.trace { "Player in LIVE playback mode" }
            if (isCurrentWindowPositionLimitReached()) {
                restoreCurrentWindowPlaybackPosition()
            }
        } else {
            adapterLogger.trace { "Player NOT in LIVE playback mode" }
        }
    }
}
