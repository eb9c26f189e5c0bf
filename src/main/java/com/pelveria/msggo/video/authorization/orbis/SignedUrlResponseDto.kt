/*
 * Response wrapper holding the required signed_urls object.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrlResponseDto(
    @Json(name = "signed_urls") val signedUrls: SignedUrlsDto,
)
