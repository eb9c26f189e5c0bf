/*
 * Heartbeat request body; offsetMs, catalogType and primaryContentId are optional, written under
 * JSON keys offset, cty and prid.
 */
package com.ixletor.vstb7.heartbeat.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatRequest(
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "itemId")
    val itemId: String,
    @Json(name = "offset")
    val offsetMs: Long? = null,
    @Json(name = "cty")
    val catalogType: String? = null,
    @Json(name = "prid")
    val primaryContentId: String? = null,
)
