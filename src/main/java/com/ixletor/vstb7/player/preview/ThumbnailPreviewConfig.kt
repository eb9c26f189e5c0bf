package com.ixletor.vstb7.player.preview

/**
 * config object to configure the thumbnail preview
 *
 * @param noOfColumns Number of columns in 1 image file. each image file could contain multiple columns
 * @param noOfRows Number of rows in 1 image file. each image file could contain multiple rows
 * @param thumbnailHeight Height of 1 thumbnail
 * @param thumbnailWidth Width of 1 thumbnail
 * @param keyframeDurationMs difference between 2 thumbnails in ms
 * @param isPrefetchRequired default is true
 * @param shouldDeleteFromDiskOnExit default is true
 **/
data class ThumbnailPreviewConfig(
    val noOfColumns: Int,
    val noOfRows: Int,
    val thumbnailHeight: Int,
    val thumbnailWidth: Int,
    val keyframeDurationMs: Long,
    val isPrefetchRequired: Boolean? = true,
    val shouldDeleteFromDiskOnExit: Boolean? = true
)
