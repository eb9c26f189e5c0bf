/*
 * Moshi-serialized cast asset payload: the auth token and platform asset are required, and the
 * four maps are optional and default to null.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CastAsset(
    val userAuthToken: String,
    val platformAsset: CastPlatformAsset,
    val headers: Map<String, String>? =null,
    val flAnalyticsData: Map<String, Any>? =null,
    val videoAnalyticsData: Map<String, Any>? =null,
    val customAdMetadata: Map<String, Any>? =null,
)
