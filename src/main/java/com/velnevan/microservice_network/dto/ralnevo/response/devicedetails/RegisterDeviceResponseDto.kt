/*
 * Wraps the device-registration response body under one named key for kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.devicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.RegisterDeviceResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message property is required, so decoding fails without the RegisterDeviceResponseMessage
 * key.
 */
@Serializable
data class RegisterDeviceResponseDto(
    @SerialName("RegisterDeviceResponseMessage")
    val message: RegisterDeviceResponseMessageDto,
)
