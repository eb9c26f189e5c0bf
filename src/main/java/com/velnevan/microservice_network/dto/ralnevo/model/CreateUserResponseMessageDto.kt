/*
 * Carries a create-user response decoded by kotlinx.serialization and extends
 * ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding still succeeds when the JSON leaves
 * any of them out.
 */
@Serializable
data class CreateUserResponseMessageDto(
    @SerialName("cpCustomerID") val cpCustomerId: String? = null,
    @SerialName("spAccountID") val spAccountId: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: String? = null,
    @SerialName("contactID") val contactID: String? = null
) : ErrorResponseMessageDto()
