package com.ixletor.vstb7.heartbeat.model

import com.squareup.moshi.Json

/**
 * Playback mode based on which heartbeat processing takes place.
 */
enum class PlaybackMode {
    /**
     * Live playback.
     */
    @Json(name = "live")
    LIVE,

    /**
     * Replay of live
     */
    @Json(name = "restart")
    RESTART,

    /**
     * Playback of VOD content for a program that's part of catch-up.
     */
    @Json(name = "catchup")
    CATCHUP,

    /**
     * 360 Live playback.
     */
    @Json(name = "live360")
    LIVE360,
}
