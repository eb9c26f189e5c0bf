/*
 * Wraps one message object so kotlinx.serialization nests it under a single named field.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GenerateDeviceActivationCodeRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property has no default, so decoding fails when that exact field name is absent.
 */
@Serializable
data class GenerateDeviceActivationCodeRequestDto(
    @SerialName("GenerateDeviceActivationCodeRequestMessage")
    val requestMessage: GenerateDeviceActivationCodeRequestMessageDto
)
