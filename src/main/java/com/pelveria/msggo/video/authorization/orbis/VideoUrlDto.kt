/*
 * Holds a pair of URLs for one video format: a required primary and an optional backup.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoUrlDto(
    val primary: String,
    val backup: String?,
)
