package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the RegisterDevice request message for posting to the server
 *
 * @property apiKey [String]
 * @property channelPartnerId [String]
 * @property activationCode [String]
 */
@Serializable
data class RegisterDeviceRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val activationCode: String,
)
