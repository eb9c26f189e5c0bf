package com.ixletor.vstb7.player.promo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * POJO to hold details about a promo.
 *
 * @param id The unique identifier for this promo.
 * @param type The type of this promo.
 * @param duration The duration of this promo.
 * @param startTimeOffset The time offset for when this promo should begin.
 * @param endTimeOffset The time offset for when this promo should end.
 * @param isSkippable Whether you can skip the promo
 * @param skipOffset How long you should wait to allow the user to skip.
 *                   Set to -1 if not used.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Promo(
    @Json(name = "contentId") val id: String,
    @Json(name = "catalogType") val type: String,
    @Json(name = "duration") val duration: Double,
    @Json(name = "start") val startTimeOffset: Double,
    @Json(name = "end") val endTimeOffset: Double,
    @Json(name = "skippable") val isSkippable: Boolean = false,
    @Json(name = "skipOffset") val skipOffset: Double = -1.0,
)
