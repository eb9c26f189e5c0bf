package com.ixletor.vstb7.player.model

/**
 * When a live stream counts as behind its live window: the position (percent of the window) at or
 * under [liveEdgePositionThreshold] and the buffered position within
 * [currentWindowBufferedPositionThreshold] percent, checked every [monitoringTimeIntervalMs].
 */
data class LiveStreamMonitorConfiguration(
    val liveEdgePositionThreshold: Int = DEFAULT_LIVE_EDGE_POSITION_THRESHOLD,
    val currentWindowBufferedPositionThreshold: Int = DEFAULT_CURRENT_WINDOW_BUFFERED_POSITION_THRESHOLD,
    val monitoringTimeIntervalMs: Int = DEFAULT_MONITORING_TIME_INTERVAL_MS
)
