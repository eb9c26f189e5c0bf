/*
 * Stand-in for the player SDK's analytics collector (not served). A plain collector: attached to a
 * player it counts what the viewer does (starts, pauses, seconds played) for the configured video,
 * and keeps each finished impression in memory; it sends nothing anywhere.
 */
package com.bitmovin.analytics

class BitmovinAnalyticsConfig(val key: String) {
    var isLive: Boolean = false
        private set
    var videoId: String? = null
    var title: String? = null
    var customUserId: String? = null
    var cdnProvider: String? = null
    var customData1: String? = null
    var customData2: String? = null
    var customData3: String? = null
    var customData4: String? = null
    var customData5: String? = null

    fun setIsLive(live: Boolean) {
        isLive = live
    }
}

/** One viewing of one video. */
class Impression(val videoId: String?, val userId: String?) {
    var starts = 0
    var pauses = 0
    var secondsPlayed = 0.0
}
