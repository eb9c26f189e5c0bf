/*
 * Wraps a single-user logout message as the only field of an envelope object for
 * kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.logout

import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogOutUserRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field is encoded and decoded under the key "LogOutUserRequestMessage".
 */
@Serializable
data class LogOutUserRequestDto(
    @SerialName("LogOutUserRequestMessage")
    val requestMessage: LogOutUserRequestMessageDto
)
