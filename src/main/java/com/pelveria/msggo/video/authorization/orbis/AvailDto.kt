/*
 * Holds the ads list read from the JSON key ads.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailDto(
    @Json(name = "ads")
    val ads: List<AdDto>,
)
