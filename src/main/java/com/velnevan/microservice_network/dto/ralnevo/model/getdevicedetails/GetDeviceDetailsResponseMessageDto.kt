package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

/**
 * Represents the GetDeviceDetails response message retrieved from the server
 *
 * @property deviceDetails [List] of [DeviceDetailsDto] objects
 */
@Serializable
data class GetDeviceDetailsResponseMessageDto(
    val deviceDetails: List<DeviceDetailsDto> = listOf(),
): ErrorResponseMessageDto()
