/*
 * Holds the HLS video URLs, which are required, and the optional DASH URLs.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlsDto(
    val hls: VideoUrlDto,
    val dash: VideoUrlDto?,
)
