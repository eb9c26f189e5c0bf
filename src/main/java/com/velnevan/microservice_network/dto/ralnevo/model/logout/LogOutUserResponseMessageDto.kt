/*
 * Declares the logout-user reply as ErrorResponseMessageDto, adding no fields of its own.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.logout

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class LogOutUserResponseMessageDto : ErrorResponseMessageDto()
