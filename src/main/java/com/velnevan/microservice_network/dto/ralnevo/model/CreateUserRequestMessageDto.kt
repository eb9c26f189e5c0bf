/*
 * Carries a create-user request for kotlinx.serialization, writing channelPartnerId and
 * isGenerateJwt under the JSON keys channelPartnerID and isGenerateJWT.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only firstName and lastName have defaults (empty strings), so callers may omit them; every other
 * field must be supplied.
 */
@Serializable
data class CreateUserRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
    val customerUsername: String,
    val customerPassword: String,
    val firstName: String = "",
    val lastName: String = "",
    val email: String,
    @SerialName("isGenerateJWT") val isGenerateJwt: Boolean,
    val deviceMessage: DeviceMessageDto
)
