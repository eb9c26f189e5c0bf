/*
 * Holds the optional live and VOD URL groups of a signed-URL response, each null when absent.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrlsDto(
    @Json(name = "live_urls") val liveUrls: UrlsDto? = null,
    @Json(name = "vod_urls") val vodUrls: UrlsDto? = null,
)
