/*
 * Immutable value describing one playable item: its media, ad-metadata and DRM license URLs,
 * content and streaming formats, DRM scheme, optional start position, and heartbeat settings.
 */
package app.playback.state

import app.content.PlaybackType as ContentPlaybackType

data class Asset(
    val contentId   : String,
    val mediaUrl: String,
    val ssaiAdMetadataUrl: String?,
    val drmLicenseUrl: String,
    val contentType: ContentPlaybackType,
    val mediaType: StreamingFormat,
    val playbackType:PlaybackType,
    val livePlaybackMode: LivePlaybackMode?,
    val drmScheme: DrmSystem,
    val positionInMillis: Long?,
    val heartbeatFlag:Boolean,
    val heartbeatFrequencyInMillis: Long?,
    val heartbeatToken: String?,
    val liveEventType: String?
)
