/*
 * Decodes the reply to a user creation request into its wrapped message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.CreateUserResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reply lacking this key fails to decode, since message has no default.
 */
@Serializable
data class CreateUserResponseDto(
    @SerialName("CreateUserResponseMessage") val message: CreateUserResponseMessageDto
)
