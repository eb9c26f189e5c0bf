/*
 * Serializable request body with an API key and a partner id, the id written under the JSON key
 * channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.adobe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdobeAccessTokenRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String
)
