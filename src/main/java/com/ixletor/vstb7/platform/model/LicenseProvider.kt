/*
 * Declares the provider and version strings that LicenseProviderJsonAdapter reads and writes.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LicenseProvider(
    @Json(name = "provider") val provider: String,
    @Json(name = "version") val version: String,
)
