/*
 * Moshi-mapped data for one tracking event: beacon URLs, event type, duration and start time in
 * seconds, and an optional skip offset that defaults to null.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingEventDto(
    @Json(name = "beaconUrls")
    val beaconUrls: List<String>,
    @Json(name = "eventType")
    val eventType: String,
    @Json(name = "durationInSeconds")
    val duration: Double,
    @Json(name = "startTimeInSeconds")
    val startTime: Double,
    @Json(name = "skipOffset")
    var skipOffset: Double? = null,
)
