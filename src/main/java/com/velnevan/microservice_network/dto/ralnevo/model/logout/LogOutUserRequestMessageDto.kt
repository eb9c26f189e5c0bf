/*
 * Serializable request holding a channel partner ID and an API key, written to JSON under the keys
 * channelPartnerID and apiKey.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.logout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogOutUserRequestMessageDto(
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val apiKey: String
)
