/*
 * Holds one immutable record of a network load and its media format; any text field left unset
 * reads "UNKNOWN" and any numeric field -1.
 */
package com.ixletor.vstb7.player.info.playback

/**
 * As a data class it gets value equality and copy(), so a record can be built with only the fields
 * that are known.
 */
data class NetworkInformation(
    val dataSpec: String = "UNKNOWN",
    val observedBandwidth: Int = -1,
    val formatInformation: String = "UNKNOWN",
    val bandwidthEstimate: Long = -1,
    val dataType: String = "UNKNOWN",
    val trackType: String = "UNKNOWN",
    val formatId: String = "UNKNOWN",
    val formatBitrate: Int = -1,
    val mediaStartTimeMs: Long = -1,
    val elapsedRealtimeMs: Long = -1,
    val loadDurationMs: Long = -1,
    val bytesLoaded: Long = -1,
    val formatAverageBitrate: Int = -1,
    val formatPeakBitrate: Int = -1,
)
