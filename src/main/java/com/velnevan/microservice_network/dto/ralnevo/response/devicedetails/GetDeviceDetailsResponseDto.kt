/*
 * Wraps the device-details response body under one named key for kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.devicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GetDeviceDetailsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message property has no default, so input lacking the GetDeviceDetailsResponseMessage key
 * cannot be decoded.
 */
@Serializable
data class GetDeviceDetailsResponseDto(
    @SerialName("GetDeviceDetailsResponseMessage")
    val message: GetDeviceDetailsResponseMessageDto,
)
