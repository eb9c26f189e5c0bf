/*
 * Holds a device registration secret, its expiry in seconds and a device id, read from the JSON
 * keys secret, expiry and deviceId.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device Registration Model
 */

@JsonClass(generateAdapter = true)
@Keep
data class ClientRegistrationToken(
    @Json(name = "secret") val jwaSecret: String,
    @Json(name = "expiry") val expireInSeconds: Long,
    @Json(name = "deviceId") val deviceID: String) {
    /**
     * Labels each value with its JSON key name.
     */
    override fun toString() = "[ secret: $jwaSecret, expiry: " +
            "$expireInSeconds, deviceId: $deviceID ]"
}
