/*
 * Wraps a device-registration request message as the only field of a serializable request body.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.RegisterDeviceRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message is written under the key RegisterDeviceRequestMessage, so renaming the property
 * leaves the serialized key unchanged.
 */
@Serializable
data class RegisterDeviceRequestDto(
    @SerialName("RegisterDeviceRequestMessage")
    val requestMessage: RegisterDeviceRequestMessageDto
)
