/*
 * Moshi model mapping one JSON object's short keys, such as "ia" and "frequency", onto longer
 * property names.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyframeMetadata(
    @Json(name = "name") val genericName: String? = null,
    @Json(name = "ia") val spriteSuffixes: List<String>,
    @Json(name = "frequency") val thumbnailFrequency: Int,
    @Json(name = "width") val thumbnailWidth: Int,
    @Json(name = "height") val thumbnailHeight: Int,
    @Json(name = "rows") val numberOfRows: Int,
    @Json(name = "columns") val numberOfColumns: Int
)
