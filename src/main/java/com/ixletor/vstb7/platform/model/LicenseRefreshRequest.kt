/*
 * Request model in which the device name and id default to PlatformClient.Default values, and drm
 * and delivery default to WIDEVINE and STREAMING.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.ixletor.vstb7.platform.PlatformClient
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LicenseRefreshRequest(
    val deviceName: String = PlatformClient.Default.type,
    val deviceId: String = PlatformClient.Default.id,
    val contentId: String,
    val drm: DrmType? = DrmType.WIDEVINE,
    val delivery: Delivery? = Delivery.STREAMING,
    val licenseUrl: String,
    val licenseRefreshToken: String
)
