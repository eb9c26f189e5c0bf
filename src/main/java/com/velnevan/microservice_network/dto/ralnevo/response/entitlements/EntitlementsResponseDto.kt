/*
 * Unwraps an entitlements reply whose one top-level JSON key holds the message object.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.entitlements.EntitlementsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message has no default, so a reply without that key fails decoding.
 */
@Serializable
data class EntitlementsResponseDto(
    @SerialName("GetEntitlementsResponseMessage")
    val message: EntitlementsResponseMessageDto
)
