/*
 * Request body serialized by Moshi, carrying a media access token, string URL parameters and a
 * quisc flag that defaults to false.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrlBody(
    @Json(name = "media_access_token") val mediaAccessToken: String,
    @Json(name = "url_parameters") val urlParameters: Map<String, String>,
    val quisc: Boolean = false,
)
