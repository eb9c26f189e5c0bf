/*
 * Describes one app channel entry, decoded from JSON with kotlinx.serialization. Its four nullable
 * string properties default to null, and the JSON key "appID" is read into appId. Equality,
 * hashing and toString are hand-written over those four properties.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AppChannelDto(
    @SerialName("appID")
    val appId: String? = null,
    val appName: String? = null,
    val appChannel: String? = null,
    val adWordLabel: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances with the same four values also compare equal.
        if (other !is AppChannelDto) return false
        if (appId != other.appId) return false
        if (appName != other.appName) return false
        if (appChannel != other.appChannel) return false
        if (adWordLabel != other.adWordLabel) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same fields in the same order as equals. For example, all nulls give
        // 0, and an appId alone gives appId.hashCode() times 31 cubed.
        var result = appId?.hashCode() ?: 0
        result = 31 * result + (appName?.hashCode() ?: 0)
        result = 31 * result + (appChannel?.hashCode() ?: 0)
        result = 31 * result + (adWordLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppChannelDto(appId=$appId, appName=$appName, appChannel=$appChannel, adWordLabel=$adWordLabel)"
    }
}
