/*
 * Carries the two credentials of an entitlements request for kotlinx.serialization. Neither has a
 * default, so decoding input that lacks either key fails. The property channelPartnerId maps to
 * the JSON key channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VodEntitlementsRequestMessageDto(
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val apiKey: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodEntitlementsRequestMessageDto) return false

        if (channelPartnerId != other.channelPartnerId) return false
        if (apiKey != other.apiKey) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 * channelPartnerId.hashCode() + apiKey.hashCode(), which matches equals
        // because equals compares only these two strings.
        var result = channelPartnerId.hashCode()
        result = 31 * result + apiKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "VodEntitlementsRequestMessageDto(channelPartnerId=$channelPartnerId, apiKey=$apiKey)"
    }
}
