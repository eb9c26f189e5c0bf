/*
 * Wraps a VOD entitlements request message in a single-key outer object so it can be serialized as
 * one request body.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.entitlements.VodEntitlementsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded key is GetVODEntitlementsRequestMessage from SerialName, not the Kotlin property
 * name.
 */
@Serializable
data class VodEntitlementsRequestDto(
    @SerialName("GetVODEntitlementsRequestMessage") val requestMessage: VodEntitlementsRequestMessageDto,
)
