/*
 * Holds the request body that asks for playback authorization of one content item on one device,
 * serialised by Moshi, plus a fluent Builder that assembles it. The @Json names map several
 * properties to different wire keys, for example deviceType to deviceName, mediaType to
 * mediaFormat, consumptionType to contentTypeId and primaryContentId to prid. A caller usually
 * fills the Builder in bulk with platformClient and platformAsset, adjusts single fields, then
 * calls build(), which validates the required fields and copies the state into the data class.
 * Setters simply overwrite, so the last call for a field wins.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.ixletor.vstb7.platform.DisplayResolution
import com.ixletor.vstb7.platform.PlatformClient
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ContentAuthorizationRequest(
    @Json(name = "deviceName") val deviceType: String,
    @Json(name = "deviceId") val deviceID: String,
    @Json(name = "deviceManufacturer") val deviceManufacturer: String? = null,
    @Json(name = "deviceModelName") val deviceModelName: String? = null,
    @Json(name = "deviceModelNumber") val deviceModelNumber: String? = null,
    @Json(name = "deviceYear") val deviceYear: String? = null,
    @Json(name = "deviceOs") val deviceOs: String? = null,
    @Json(name = "deviceOsVersion") val deviceOsVersion: String? = null,
    @Json(name = "proxyDeviceId") val proxyDeviceID: String? = null,
    @Json(name = "contentId") val contentID: String,
    @Json(name = "mediaFormat") val mediaType: MediaType,
    @Json(name = "contentTypeId") val consumptionType: ConsumptionType,
    @Json(name = "catalogType") val catalogType: String,
    @Json(name = "drm") val drmType: DrmType,
    @Json(name = "delivery") val delivery: Delivery = Delivery.STREAMING,
    @Json(name = "quality") val quality: Quality?,
    @Json(name = "playbackMode") val playbackMode: PlaybackMode? = null,
    @Json(name = "prid") val primaryContentId: String? = null,
    @Json(name = "eventId") val eventId: String? = null,
    @Json(name = "startTime") val startTime: String? = null,
    @Json(name = "endTime") val endTime: String? = null,
    @Json(name = "disableSsai") val disableSSAI: String? = "false",
    @Json(name = "supportedResolution") val supportedResolution: DisplayResolution,
    @Json(name = "supportedAudio") val supportedAudio: String,
    @Json(name = "supportedAudioCodecs") val supportedAudioCodecs: String? = null,
    @Json(name = "supportedVideoCodecs") val supportedVideoCodecs: String? = null,
    @Json(name = "urlParameters") val urlParameters: Map<String, String>? = null,
    @Json(name = "supportedMaxWVSecurityLevel") val supportedMaxWVSecurityLevel: String? = null
) {

    @Keep
    class Builder {
        /**
         * This default is sent as deviceName unless deviceType() or platformClient() replaces it.
         */
        private var deviceType: String = "androidmobile"
        /**
         * build() does not check this field, so an unset id is sent as an empty string.
         */
        private var deviceID: String = ""

        private var deviceManufacturer: String? = null
        private var deviceModelName: String? = null
        private var deviceModelNumber: String? = null
        private var deviceYear: String? = null
        private var deviceOs: String? = null
        private var deviceOsVersion: String? = null
        /**
         * A null value here becomes DisplayResolution.FHD in build().
         */
        private var deviceDisplayResolution: DisplayResolution? = null
        private var deviceAudioFormats: String = ""
        private var supportedAudioCodecs: String? = null
        private var supportedVideoCodecs: String? = null
        private var supportedMaxWVSecurityLevel: String? = null

        private var proxyDeviceType: String = "chromecast"
        /**
         * Unlike the null optional fields, which Moshi leaves out by default, this empty default
         * is serialised as an empty proxyDeviceId value.
         */
        private var proxyDeviceID: String = ""

        /**
         * An empty value here makes build() fail.
         */
        private var contentID: String = ""
        /**
         * consumptionType and catalogType stay null until set, and build() requires both.
         */
        private var consumptionType: ConsumptionType? = null
        private var catalogType: String? = null
        private var mediaType: MediaType = MediaType.DASH
        private var drmType: DrmType = DrmType.WIDEVINE
        private var delivery: Delivery = Delivery.STREAMING
        private var quality: Quality? = null
        private var playbackMode: PlaybackMode? = null
        private var primaryContentId: String? = null
        private var eventId: String? = null
        private var startTime: String? = null
        private var endTime: String? = null
        /**
         * build() converts this with toString(), so false is sent as "false" and true as "true". A
         * null value would become the literal string "null" rather than an omitted field.
         */
        private var disableSSAI: Boolean? = false
        private var urlParameters: Map<String, String>? = null

        /**
         * Validation runs in a fixed order. First check() throws IllegalStateException for an
         * empty contentID. Then requireNotNull throws IllegalArgumentException for consumptionType
         * and afterwards for catalogType, because arguments are evaluated top to bottom. The
         * builder's state is not reset, so it can be built again.
         */
        fun build(): ContentAuthorizationRequest {
            check(contentID.isNotEmpty()) { "contentID cannot be empty" }
            return ContentAuthorizationRequest(
                deviceType = deviceType,
                deviceID = deviceID,
                deviceManufacturer = deviceManufacturer,
                deviceModelName = deviceModelName,
                deviceModelNumber = deviceModelNumber,
                deviceYear = deviceYear,
                deviceOs = deviceOs,
                deviceOsVersion = deviceOsVersion,
                proxyDeviceID = proxyDeviceID,
                contentID = contentID,
                mediaType = mediaType,
                consumptionType = requireNotNull(consumptionType) { "contentType must be specified" },
                catalogType = requireNotNull(catalogType) { "catalogType must be specified" },
                drmType = drmType,
                delivery = delivery,
                quality = quality,
                playbackMode = playbackMode,
                primaryContentId = primaryContentId,
                eventId = eventId,
                startTime = startTime,
                endTime = endTime,
                disableSSAI = disableSSAI.toString(),
                supportedResolution = deviceDisplayResolution ?: DisplayResolution.FHD,
                supportedAudio = deviceAudioFormats,
                supportedAudioCodecs = supportedAudioCodecs,
                supportedVideoCodecs = supportedVideoCodecs,
                urlParameters = urlParameters,
                supportedMaxWVSecurityLevel = supportedMaxWVSecurityLevel
            )
        }

        /**
         * Each setter returns the same builder through apply, so calls chain.
         */
        fun catalogType(catalogType: String) = apply { this.catalogType = catalogType }

        fun consumptionType(consumptionType: ConsumptionType) =
            apply { this.consumptionType = consumptionType }

        fun contentID(contentID: String) = apply { this.contentID = contentID }

        fun delivery(delivery: Delivery) = apply { this.delivery = delivery }

        fun deviceID(deviceID: String) = apply { this.deviceID = deviceID }

        fun deviceType(deviceType: String) = apply { this.deviceType = deviceType }

        fun disableSSAI(disableSSAI: Boolean) = apply { this.disableSSAI = disableSSAI }

        fun drmType(drmType: DrmType) = apply { this.drmType = drmType }

        fun endTime(endTime: String) = apply { this.endTime = endTime }

        fun eventId(eventId: String) = apply { this.eventId = eventId }

        fun mediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }

        /**
         * Copies every content field from the asset, including the nullable ones. For example,
         * calling quality() and then platformAsset() replaces that quality with the asset's value,
         * which may be null. Call single setters after this one to override the asset.
         */
        fun platformAsset(platformAsset: PlatformAsset) = apply {
            contentID = platformAsset.mediaID
            consumptionType = platformAsset.consumptionType
            catalogType = platformAsset.catalogType
            mediaType = platformAsset.mediaType
            drmType = platformAsset.drmType
            delivery = platformAsset.delivery
            quality = platformAsset.quality
            playbackMode = platformAsset.playbackMode
            primaryContentId = platformAsset.primaryContentId
            eventId = platformAsset.eventId
            startTime = platformAsset.startTime
            endTime = platformAsset.endTime
            disableSSAI = platformAsset.disableSsai
            urlParameters = platformAsset.urlParameters
        }

        /**
         * Copies the device identity and capabilities from the client. The Widevine level is
         * stored as supportedMaxWVSecurityLevel. deviceAudioFormats is not touched here, so
         * supportedAudio keeps its current value.
         */
        fun platformClient(platformClient: PlatformClient) = apply {
            deviceID = platformClient.id
            deviceType = platformClient.type
            deviceManufacturer = platformClient.deviceManufacturer
            deviceModelName = platformClient.deviceModelName
            deviceModelNumber = platformClient.deviceModelNumber
            deviceYear = platformClient.deviceYear
            deviceOs = platformClient.deviceOs
            deviceOsVersion = platformClient.deviceOsVersion
            deviceDisplayResolution = platformClient.deviceDisplayResolution
            supportedAudioCodecs = platformClient.supportedAudioCodecs
            supportedVideoCodecs = platformClient.supportedVideoCodecs
            supportedMaxWVSecurityLevel = platformClient.deviceWidevineDRMSecurityLevel
        }

        /**
         * Both values are stored, but only proxyDeviceID is passed into the request by build().
         */
        fun platformProxyClient(platformProxyClient: PlatformClient) = apply {
            proxyDeviceID = platformProxyClient.id
            proxyDeviceType = platformProxyClient.type
        }

        fun playbackMode(playbackMode: PlaybackMode) = apply { this.playbackMode = playbackMode }

        fun primaryContentId(primaryContentId: String) =
            apply { this.primaryContentId = primaryContentId }

        /**
         * Sets the same field as platformProxyClient(), so whichever of the two is called last
         * takes effect.
         */
        fun proxyDeviceID(proxyDeviceID: String) = apply { this.proxyDeviceID = proxyDeviceID }

        fun quality(quality: Quality) = apply { this.quality = quality }

        fun startTime(startTime: String) = apply { this.startTime = startTime }

        fun urlParameters(urlParameters: Map<String, String>) =
            apply { this.urlParameters = urlParameters }
    }
}
