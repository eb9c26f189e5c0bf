/*
 * Auth request body with a required device ID and device info; userId and profileId default to
 * null when a Kotlin caller omits them.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdobePrimetimeAuthRequest(
        @Json(name = "deviceId") val deviceId: String,
        @Json(name = "deviceInfo") val deviceInfo: String,
        @Json(name = "userId") val userId: String? = null,
        @Json(name = "profileId") val profileId: String? = null)
