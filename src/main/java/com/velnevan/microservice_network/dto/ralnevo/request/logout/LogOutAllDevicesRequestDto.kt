/*
 * Wraps a logout-all-devices message as the only field of an envelope object for
 * kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.logout

import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogoutAllDevicesRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded key is "LogoutAllDevicesRequestMessage", with a lowercase o in "Logout".
 */
@Serializable
data class LogOutAllDevicesRequestDto(
    @SerialName("LogoutAllDevicesRequestMessage")
    val requestMessage: LogoutAllDevicesRequestMessageDto,
)
