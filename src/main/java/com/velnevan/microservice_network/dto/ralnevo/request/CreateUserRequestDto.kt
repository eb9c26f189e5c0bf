/*
 * Wraps a create-user message in a one-field serializable envelope.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.CreateUserRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized output nests the message under CreateUserRequestMessage instead of the property name.
 */
@Serializable
data class CreateUserRequestDto(
    @SerialName("CreateUserRequestMessage")
    val requestMessage: CreateUserRequestMessageDto
)
