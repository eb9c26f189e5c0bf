/*
 * Holds the fields of a heartbeat reply. Every field is nullable and defaults to null, so a JSON
 * body with any subset of these keys, or none of them, parses without a missing-property error.
 * Three fields use the BlackoutAction, PlaybackMode and HeartbeatAction types, and the rest are
 * strings or a Boolean.
 */
package com.ixletor.vstb7.heartbeat.model

import com.ixletor.vstb7.player.event.BlackoutAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The pgm keys map to programStartTime and programEndTime. Every other property uses its JSON key
 * as its name.
 */
@JsonClass(generateAdapter = true)
data class HeartbeatResponse(
    @Json(name = "heartbeatToken")
    val heartbeatToken: String? = null,
    @Json(name = "blackoutUrl")
    val blackoutUrl: String? = null,
    @Json(name = "blackoutAction")
    val blackoutAction: BlackoutAction? = null,
    @Json(name = "liveStartTime")
    val liveStartTime: String? = null,
    @Json(name = "liveEndTime")
    val liveEndTime: String? = null,
    @Json(name = "pgmStartTime")
    val programStartTime: String? = null,
    @Json(name = "pgmEndTime")
    val programEndTime: String? = null,
    @Json(name = "livePlaybackMode")
    val livePlaybackMode: PlaybackMode? = null,
    @Json(name = "heartbeatAction")
    val heartbeatAction: HeartbeatAction? = null,
    @Json(name = "live360Enabled")
    val live360Enabled: Boolean? = null,
    @Json(name = "live360StartTime")
    val live360StartTime: String? = null,
    @Json(name = "live360EndTime")
    val live360EndTime: String? = null,
    @Json(name = "live360ContentId")
    val live360ContentId: String? = null,
)
