/*
 * Declares the thumbnail preview contract and a builder that collects grid layout, timing and
 * download settings, then passes them to ThumbnailPreviewImpl with the app context and video
 * length. Setters chain in any order, and each returns the same builder. Options that are never
 * set keep their defaults, and build should come last.
 */
package com.ixletor.vstb7.player.internal.preview

import android.content.Context
import android.graphics.Bitmap
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.preview.ThumbnailPreviewConfig

/**
 * Interface exposed for accessing the thumbnail previews.
 */
interface ThumbnailPreview {

    var playbackState: PlaybackState

    /**
     * The result arrives through the handler instead of a return value, and the handler's
     * parameter is nullable, so callers must accept a null Bitmap.
     */
    fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit)

    /**
     * [Builder] to construct the [ThumbnailPreview]
     * @param spriteURL URL of the thumbnail sprite
     */
    class Builder(private val spriteURL: String) {
        // With the defaults, 10 columns times 10 rows gives 100 cells per grid.
        private var noOfColumns: Int = 10
        private var noOfRows: Int = 10
        private var thumbnailHeight: Int = 108
        private var thumbnailWidth: Int = 192
        // 6 * 1000 is 6000 ms, that is, six seconds.
        private var keyframeDurationMs: Long = 6 * 1000
        // Read once when the builder is created, so the default depends on the device's reported
        // processor count.
        private var maxConcurrentThumbnailDownloads: Int = Runtime.getRuntime().availableProcessors()
        private var isPrefetchRequired: Boolean = true
        private var shouldDeleteFromDiskOnExit: Boolean = true
        private var playerInitialPositionMs: Long = 0


        fun noOfColumns(noOfColumns: Int) = apply {
            this.noOfColumns = noOfColumns
        }

        fun noOfRows(noOfRows: Int) = apply {
            this.noOfRows = noOfRows
        }

        fun thumbnailHeight(thumbnailHeight: Int) = apply {
            this.thumbnailHeight = thumbnailHeight
        }

        fun thumbnailWidth(thumbnailWidth: Int) = apply {
            this.thumbnailWidth = thumbnailWidth
        }

        fun keyframeDuration(keyframeDurationMs: Long) = apply {
            this.keyframeDurationMs = keyframeDurationMs
        }

        fun maxConcurrentThumbnailDownloads(maxConcurrentThumbnailDownloads: Int) = apply {
            this.maxConcurrentThumbnailDownloads = maxConcurrentThumbnailDownloads
        }

        fun prefetchRequired(isPrefetchRequired: Boolean) = apply {
            this.isPrefetchRequired = isPrefetchRequired
        }

        fun shouldDeleteFromDiskOnExit(shouldDeleteFromDiskOnExit: Boolean) = apply {
            this.shouldDeleteFromDiskOnExit = shouldDeleteFromDiskOnExit
        }

        fun playerInitialPositionMs(playerInitialPositionMs: Long) = apply {
            this.playerInitialPositionMs = playerInitialPositionMs
        }

        // Each call creates a new instance. Layout, timing and flag settings are grouped into
        // ThumbnailPreviewConfig, while the download limit and the initial position go to the
        // implementation directly.
        fun build(appContext: Context, videoDurationMs: Long): ThumbnailPreview = ThumbnailPreviewImpl(
            appContext,
            spriteURL,
            videoDurationMs,
            maxConcurrentThumbnailDownloads,
            ThumbnailPreviewConfig(
                noOfColumns,
                noOfRows,
                thumbnailHeight,
                thumbnailWidth,
                keyframeDurationMs,
                isPrefetchRequired,
                shouldDeleteFromDiskOnExit
            ),
            playerInitialPositionMs
        )

    }
}
