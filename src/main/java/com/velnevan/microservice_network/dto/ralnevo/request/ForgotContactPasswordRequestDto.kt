/*
 * Wraps a forgot-password message in a one-field serializable envelope.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.ForgotContactPasswordRequestMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The message type must itself be serializable for this serializer to be generated, and it is
 * keyed as ForgotContactPasswordRequestMessage.
 */
@Serializable
data class ForgotContactPasswordRequestDto(
    @SerialName("ForgotContactPasswordRequestMessage")
    val requestMessage: ForgotContactPasswordRequestMessage
)
