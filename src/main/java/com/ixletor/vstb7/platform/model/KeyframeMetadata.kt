package com.ixletor.vstb7.platform.model

import rgh.jg.e
import rgh.jg.g

/**
 * Only genericName has a default. Every other parameter is non-null with none, so each must be
 * supplied.
 */
@g(generateAdapter = true)
data class KeyframeMetadata(
    @e(name = "name") val genericName: String? = null,
    @e(name = "ia") val spriteSuffixes: List<String>,
    @e(name = "frequency") val thumbnailFrequency: Int,
    @e(name = "width") val thumbnailWidth: Int,
    @e(name = "height") val thumbnailHeight: Int,
    @e(name = "rows") val numberOfRows: Int,
    @e(name = "columns") val numberOfColumns: Int
)
