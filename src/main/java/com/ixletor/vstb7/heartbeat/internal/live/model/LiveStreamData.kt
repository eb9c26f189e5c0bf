package com.ixletor.vstb7.heartbeat.internal.live.model

import com.ixletor.vstb7.heartbeat.model.OverflowMode

/**
 * ### LiveStreamData
 *
 * (internal use only)
 */
internal data class LiveStreamData(
    // (StartTime string, StartTime EpochTime (ms))
    var streamStartTime: Pair<String?, Long?>? = null,
    // (EndTime string, EndTime EpochTime (ms))
    var streamEndTime: Pair<String?, Long?>? = null,
    // (StartTime string, StartTime EpochTime (ms))
    var programStartTime: Pair<String?, Long?>? = null,
    // (EndTime string, EndTime EpochTime (ms))
    var programEndTime: Pair<String?, Long?>? = null,
    var eventType: String? = null,
    var overflowMode: OverflowMode? = null
)
