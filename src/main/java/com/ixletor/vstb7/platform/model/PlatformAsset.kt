/*
 * Describes one media asset to play: four required identifiers and types, plus optional settings
 * defaulting to Widevine DRM, streaming delivery and medium quality. Moshi converts it to and from
 * JSON through a generated adapter.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlatformAsset(
    val mediaID: String,
    val mediaType: MediaType,
    val consumptionType: ConsumptionType,
    val catalogType: String,
    val drmType: DrmType = DrmType.WIDEVINE,
    val delivery: Delivery = Delivery.STREAMING,
    val quality: Quality? = Quality.MEDIUM,
    val playbackMode: PlaybackMode? = null,
    val primaryContentId: String? = null,
    val eventId: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val disableSsai: Boolean = false,
    val urlParameters: Map<String, String>? = null
)
