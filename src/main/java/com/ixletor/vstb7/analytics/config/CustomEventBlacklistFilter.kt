package com.ixletor.vstb7.analytics.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi-mapped config listing custom event names to suppress; an absent key gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class CustomEventBlacklistFilter(
    @Json(name = "black_listed_custom_events")
    val blackListedCustomEvents: List<String> = emptyList()
)
