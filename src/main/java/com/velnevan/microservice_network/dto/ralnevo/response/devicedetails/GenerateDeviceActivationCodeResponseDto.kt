/*
 * Wraps the activation-code response body so kotlinx.serialization reads and writes it under a
 * single named key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.devicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GenerateDeviceActivationCodeResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because message has no default value, decoding fails when the
 * GenerateDeviceActivationCodeResponseMessage key is absent.
 */
@Serializable
data class GenerateDeviceActivationCodeResponseDto(
    @SerialName("GenerateDeviceActivationCodeResponseMessage")
    val message: GenerateDeviceActivationCodeResponseMessageDto,
)
