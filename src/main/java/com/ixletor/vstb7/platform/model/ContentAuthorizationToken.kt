/*
 * Holds the playback authorization response for one piece of content, read from JSON by Moshi with
 * a generated adapter. Each `@Json` name gives the JSON key, which often differs from the Kotlin
 * property name (for example `heartbeatFreq` becomes `heartbeatFrequencyMs`). The fields cover
 * stream and license URLs, DRM, heartbeat, blackout, live and slate windows, ad insertion, and a
 * free-form `custom` map. `@Keep` stops code shrinking from stripping or renaming the class.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.ixletor.vstb7.player.promo.Promo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws a `JsonDataException` if `contentId`, `contentUrl` or `mediaFormat`
 * is missing or null, because those properties are non-null and have no default. A key that is
 * absent but has a default falls back to it: `licenseUrl` becomes "", `drm` becomes
 * `DrmType.NONE`, and `keyframe` and `bumperSegment` become null. Other nullable keys simply
 * become null. The time fields stay unparsed strings. Values inside `custom` keep Moshi's untyped
 * forms, so numbers arrive as `Double`.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ContentAuthorizationToken(
        @Json(name = "contentId") val contentID: String,
        @Json(name = "contentUrl") val contentURL: String,
        @Json(name = "licenseUrl") val licenseURL: String = "",
        @Json(name = "licenseToken") val licenseTokens: List<LicenseToken>?,
        @Json(name = "mediaFormat") val mediaType: MediaType,
        @Json(name = "drm") val drmType: DrmType = DrmType.NONE,
        @Json(name = "licenseProvider") val licenseProvider: LicenseProvider?,
        @Json(name = "rentalExpiryTime") val rentalExpiryTimeMs: Long?,
        @Json(name = "heartbeatFlag") val heartbeatFlag: Boolean?,
        @Json(name = "heartbeatToken") val heartbeatToken: String?,
        @Json(name = "heartbeatFreq") val heartbeatFrequencyMs: Long?,
        @Json(name = "blackoutUrl") val blackoutUrl: String?,
        @Json(name = "blackoutAction") val blackoutAction: BlackoutAction?,
        @Json(name = "ssaiEnabled") val ssaiEnabled: Boolean?,
        @Json(name = "assetKey") val assetKey: String?,
        @Json(name = "liveStartTime") val liveStartTime: String?,
        @Json(name = "liveEndTime") val liveEndTime: String?,
        @Json(name = "pgmStartTime") val programStartTime: String?,
        @Json(name = "pgmEndTime") val programEndTime: String?,
        @Json(name = "livePlaybackMode") val livePlaybackMode: PlaybackMode?,
        @Json(name = "liveEventType") val liveEventType: String?,
        @Json(name = "preSlateStartTime") val preSlateStartTime: String?,
        @Json(name = "preSlateEndTime") val preSlateEndTime: String?,
        @Json(name = "preSlateContentUrl") val preSlateContentUrl: String?,
        @Json(name = "postSlateStartTime") val postSlateStartTime: String?,
        @Json(name = "postSlateEndTime") val postSlateEndTime: String?,
        @Json(name = "postSlateContentUrl") val postSlateContentUrl: String?,
        @Json(name = "licenseRefreshToken") val licenseRefreshToken: String?,
        @Json(name = "keyframe") val keyframeMetadata: KeyframeMetadata? = null,
        @Json(name = "streamId") val streamID: String?,
        @Json(name = "bumperSegment") val bumperSegment: List<Promo>? = null,
        @Json(name = "adType") val adType: AdInsertionType?,
        @Json(name = "csaiAdCuePointVmap") val csaiAdCuePointVmap: String?,
        @Json(name = "csaiAdCuePointVast") val csaiAdCuePointVast: List<AdMetadata>?,
        @Json(name = "live360Enabled") val live360Enabled: Boolean?,
        @Json(name = "live360StartTime") val live360StartTime: String?,
        @Json(name = "live360EndTime") val live360EndTime: String?,
        @Json(name = "live360ContentId") val live360ContentId: String?,
        @Json(name = "custom") val custom: Map<String, Any>?
)
