/*
 * Adds an optional activationCode to whatever ErrorResponseMessageDto declares; it stays null when
 * the key is absent.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
data class GenerateDeviceActivationCodeResponseMessageDto(
    val activationCode: String? = null
) : ErrorResponseMessageDto()
