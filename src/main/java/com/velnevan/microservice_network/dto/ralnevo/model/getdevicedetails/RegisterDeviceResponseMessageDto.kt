package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

/**
 * Represents the RegisterDevice response message retrieved from the server
 */
@Serializable
class RegisterDeviceResponseMessageDto: ErrorResponseMessageDto()
