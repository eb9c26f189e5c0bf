/*
 * Wraps the reply to a log-out-all-devices call, whose JSON nests the message object under one
 * top-level key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.logout

import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogOutAllDevicesResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if that key is missing, because message has no default value.
 */
@Serializable
data class LogOutAllDevicesResponseDto(
    @SerialName("LogoutAllDevicesResponseMessage")
    val message: LogOutAllDevicesResponseMessageDto
)
