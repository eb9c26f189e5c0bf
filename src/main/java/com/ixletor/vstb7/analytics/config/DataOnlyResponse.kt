package com.ixletor.vstb7.analytics.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data only containerized response
 */
@JsonClass(generateAdapter = true)
internal data class DataOnlyResponse (
    @Json(name = "data")
    val data: CustomEventBlacklistFilter)
