/*
 * Wraps the token response message, which is read only from the JSON key
 * GetAdobeAccessTokenResponseMessage and has no default.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.adobe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdobeAccessTokenResponseDto(
    @SerialName("GetAdobeAccessTokenResponseMessage")
    val message: AdobeAccessTokenResponseMessageDto
)
