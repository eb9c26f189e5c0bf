package com.velnevan.microservice_network.dto.ralnevo.response.adobe

import com.velnevan.microservice_network.dto.ralnevo.model.adobe.DisconnectTveAccountResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level response DTO for the DisconnectTVEAccount operation.
 *
 * Wrapper root key: "DisconnectTVEAccountResponseMessage".
 */
@Serializable
data class DisconnectTveAccountResponseDto(
    @SerialName("DisconnectTVEAccountResponseMessage")
    val message: DisconnectTveAccountResponseMessageDto
)
