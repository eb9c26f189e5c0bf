/*
 * Models an entitlements response with an optional token, its expiry and a list of detail entries,
 * all of which are null when missing from the JSON. It adds these to whatever
 * ErrorResponseMessageDto declares. Only the three own properties take part in equals, hashCode
 * and toString, so two responses that differ in nothing but inherited state compare equal.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is read from and written to the JSON key VODDetailsMessage.
 */
@Serializable
class VodEntitlementsResponseMessageDto(
    val tvodToken: String? = null,
    val tvodTokenExpiry: Long? = null,
    @SerialName("VODDetailsMessage")
    val vodDetailsMessage: List<VodDetailsMessageResponseDto>? = null,
) : ErrorResponseMessageDto() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodEntitlementsResponseMessageDto) return false

        if (tvodToken != other.tvodToken) return false
        if (tvodTokenExpiry != other.tvodTokenExpiry) return false
        // Lists are compared entry by entry, in order, through
        // VodDetailsMessageResponseDto.equals, so the same entries in a different order are
        // unequal.
        if (vodDetailsMessage != other.vodDetailsMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tvodToken?.hashCode() ?: 0
        result = 31 * result + (tvodTokenExpiry?.hashCode() ?: 0)
        result = 31 * result + (vodDetailsMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VodEntitlementsResponseMessageDto(tvodToken=$tvodToken, tvodTokenExpiry=$tvodTokenExpiry, " +
            "vodDetailsMessage=$vodDetailsMessage)"
    }
}
