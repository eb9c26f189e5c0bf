/*
 * Wraps an entitlements request message in a single-key outer object so it can be serialized as
 * one request body.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.entitlements.EntitlementsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded key comes from SerialName, so renaming requestMessage leaves the encoded form
 * unchanged.
 */
@Serializable
data class EntitlementsRequestDto(
    @SerialName("GetEntitlementsRequestMessage") val requestMessage: EntitlementsRequestMessageDto,
)
