/*
 * Serializable request naming one device by id, sent with an apiKey; its JSON keys are
 * channelPartnerID and deviceID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDeviceDetailsRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    @SerialName("deviceID")
    val deviceId: String
)
