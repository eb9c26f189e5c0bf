/*
 * Reads the RefreshTokenResponseMessage key of the reply into message, and fails to decode if the
 * key is missing.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.RefreshTokenResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokensResponseDto(
    @SerialName("RefreshTokenResponseMessage")
    val message: RefreshTokenResponseMessageDto
)
