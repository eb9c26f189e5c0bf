/*
 * Builds the description of one playable stream, bundling the content and format types, DRM and
 * delivery settings with metadata, analytics data and an optional start position. The companion
 * factories fix format, DRM and delivery to the same values and differ only in the VOD or live
 * fields.
 */
package app.playback.state

import app.analytics3.AnalyticMetadata
import app.content.PlaybackType as ContentType

/**
 * contentType uses app.content.PlaybackType under an alias, a different type from the playbackType
 * field.
 */
data class MediaSource(
    val id: String,
    val contentType: ContentType,
    val mediaType: StreamingFormat,
    val playbackType: PlaybackType,
    val drmScheme: DrmSystem,
    val delivery: DeliveryType,
    val livePlaybackMode: LivePlaybackMode?,
    val metadata: Metadata,
    val analyticMetadata: AnalyticMetadata,
    val positionInMillis: Long?
) {
    companion object {
        /**
         * Sets VOD with no live mode; positionInMillis passes through, so it may be null.
         */
        fun vod(id: String, contentType: ContentType, metadata: Metadata, analyticMetadata: AnalyticMetadata, positionInMillis: Long?): MediaSource = MediaSource(
            id = id,
            contentType = contentType,
            mediaType = StreamingFormat.DASH,
            playbackType = PlaybackType.VOD,
            drmScheme = DrmSystem.WIDEVINE,
            delivery = DeliveryType.STREAMING,
            livePlaybackMode = null,
            metadata = metadata,
            analyticMetadata = analyticMetadata,
            positionInMillis = positionInMillis
        )
        /**
         * Sets LIVE and always leaves positionInMillis null; livePlaybackMode is LIVE when the
         * caller omits it.
         */
        fun live(id: String, contentType: ContentType, metadata: Metadata, analyticMetadata: AnalyticMetadata, livePlaybackMode: LivePlaybackMode = LivePlaybackMode.LIVE): MediaSource = MediaSource(
            id = id,
            contentType = contentType,
            mediaType = StreamingFormat.DASH,
            playbackType = PlaybackType.LIVE,
            drmScheme = DrmSystem.WIDEVINE,
            delivery = DeliveryType.STREAMING,
            livePlaybackMode = livePlaybackMode,
            metadata = metadata,
            analyticMetadata = analyticMetadata,
            positionInMillis = null
        )

    }
}
