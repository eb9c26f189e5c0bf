/*
 * Wraps the Adobe access token request message in a one-field serializable envelope.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.adobe.AdobeAccessTokenRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when the GetAdobeAccessTokenRequestMessage key is missing, since the non-null
 * field has no default.
 */
@Serializable
data class AdobeAccessTokenRequestDto(
    @SerialName("GetAdobeAccessTokenRequestMessage")
    val requestMessage: AdobeAccessTokenRequestMessageDto
)
