package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * When the JSON omits drm or delivery, they take WIDEVINE and STREAMING. Both types are nullable,
 * so null is also accepted.
 */
@JsonClass(generateAdapter = true)
/**
 * Describes the asset parameters used when refreshing a DRM license.
 *
 * @property contentId The unique identifier associated with the content item.
 * @property drm The type of DRM used to encrypt an asset.
 * @property delivery The type of delivery of the asset.
 * @property licenseUrl The license URL.
 * @property licenseRefreshToken The license refresh token.
 */
@Keep
data class LicenseRefreshAsset(
    val contentId: String,
    val drm: DrmType? = DrmType.WIDEVINE,
    val delivery: Delivery? = Delivery.STREAMING,
    val licenseUrl: String,
    val licenseRefreshToken: String,
)
