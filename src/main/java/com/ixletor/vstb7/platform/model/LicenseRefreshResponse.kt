/*
 * Model with one required string that is read from and written to the JSON key licenseUrl.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicenseRefreshResponse(
    @Json(name = "licenseUrl")
    val licenseUrl: String
)
