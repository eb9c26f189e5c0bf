package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model used to provide a response from the Adobe Primetime API.
 */
@JsonClass(generateAdapter = true)
data class AdobePrimetimeAuthResponse(
    @Json(name = "token")
    val token: String,
    @Json(name = "expires_in")
    val tokenExpiryInSeconds: String? = null
)
