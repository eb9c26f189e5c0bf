/*
 * Unwraps a VOD entitlements reply whose one top-level JSON key holds the message object.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.entitlements.VodEntitlementsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message is required, so decoding fails when that key is missing.
 */
@Serializable
data class VodEntitlementsResponseDto(
    @SerialName("GetVODEntitlementsResponseMessage")
    val message: VodEntitlementsResponseMessageDto
)
