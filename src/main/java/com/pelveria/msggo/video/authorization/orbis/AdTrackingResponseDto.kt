/*
 * Holds the avails list read from the JSON key avails.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdTrackingResponseDto(
    @Json(name = "avails")
    val avails: List<AvailDto>,
)
