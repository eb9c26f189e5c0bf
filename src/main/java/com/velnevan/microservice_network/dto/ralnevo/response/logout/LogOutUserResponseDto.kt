/*
 * Wraps the reply to a single-user log-out call, nesting the message object under one top-level
 * key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.logout

import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogOutUserResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key is matched exactly and case-sensitively, so LogOutUser here differs from Logout in the
 * all-devices reply.
 */
@Serializable
data class LogOutUserResponseDto(
    @SerialName(value = "LogOutUserResponseMessage")
    val message: LogOutUserResponseMessageDto
)
