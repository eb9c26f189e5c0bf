/*
 * Carries a user auth token with a platform client and a proxy platform client, serialized as JSON
 * by Moshi.
 */
package com.ixletor.vstb7.cast.model

import com.ixletor.vstb7.platform.PlatformClient
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegistrationMessage(
    val userAuthToken: String,
    val platformClient: PlatformClient,
    val proxyPlatformClient: PlatformClient
)
