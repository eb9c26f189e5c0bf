/*
 * Holds the asset a cast session plays: required identity, media and DRM fields plus optional
 * playback details, read from and written to JSON by Moshi.
 */
package com.ixletor.vstb7.cast.model

import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.MediaType
import com.ixletor.vstb7.platform.model.PlaybackMode
import com.squareup.moshi.JsonClass

/**
 * The six trailing properties have defaults; when JSON omits initialPlaybackPositionMs, the
 * generated adapter gives it the declared -1.
 */
@JsonClass(generateAdapter = true)
data class CastPlatformAsset(
    val mediaID: String,
    val consumptionType: ConsumptionType,
    val catalogType: String,
    val mediaType: MediaType,
    var drmScheme: DrmType,
    var playbackMode: PlaybackMode? = null,
    var eventId: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var initialPlaybackPositionMs: Long = -1L,
    val urlParameters: Map<String, String>? = null
)
