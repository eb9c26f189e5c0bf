package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One ad of an avail: its skip offset in seconds, if any, and its tracking events.
 */
@JsonClass(generateAdapter = true)
data class AdDto(
    @Json(name = "skipOffset")
    val skipOffset: Double? = null,
    @Json(name = "trackingEvents")
    val trackingEvents: List<TrackingEventDto>,
)
