package com.ixletor.vstb7.heartbeat.internal.live.model

/**
 * ### Live360DegreeStreamData
 *
 * (internal use only)
 */
internal data class Live360DegreeStreamData(
    // (StartTime string, StartTime EpochTime (ms))
    var streamStartTime: Pair<String?, Long?>? = null,
    // (EndTime string, EndTime EpochTime (ms))
    var streamEndTime: Pair<String?, Long?>? = null,
)
