/*
 * Serializable message carrying an apiKey, a channel partner id and a DeviceMessageDto for device
 * activation-code generation.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.DeviceMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * channelPartnerId maps to the key channelPartnerID; deviceDetails is a DeviceMessageDto, not the
 * DeviceDetailsDto from this package.
 */
@Serializable
data class GenerateDeviceActivationCodeRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val deviceDetails : DeviceMessageDto
)
