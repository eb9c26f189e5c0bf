/*
 * Serializable request body that names a device by id, alongside the API key and the partner id
 * keyed channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.adobe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DisconnectTveAccountRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val deviceId: String
)
