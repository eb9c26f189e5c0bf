/*
 * Serializable request with the same two fields and JSON keys as LogOutUserRequestMessageDto:
 * channelPartnerID and apiKey.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.logout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutAllDevicesRequestMessageDto(
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val apiKey: String
)
