/*
 * Wraps a refresh-token request message as the only field of a serializable request body.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.RefreshTokensRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field is written under the key RefreshTokenRequestMessage, not under the Kotlin property
 * name.
 */
@Serializable
data class RefreshTokensRequestDto(
    @SerialName("RefreshTokenRequestMessage")
    val requestMessage: RefreshTokensRequestMessageDto
)
