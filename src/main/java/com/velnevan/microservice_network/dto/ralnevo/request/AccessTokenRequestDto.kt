/*
 * Serializable request body that nests one required message object under a fixed JSON key.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.AccessTokenRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessTokenRequestDto(
    @SerialName("GetOAuthAccessTokenv2RequestMessage")
    val requestMessage: AccessTokenRequestMessageDto,
)
