/*
 * Declares a serializable reply type that adds no fields of its own to ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.adobe

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class DisconnectTveAccountResponseMessageDto : ErrorResponseMessageDto()
