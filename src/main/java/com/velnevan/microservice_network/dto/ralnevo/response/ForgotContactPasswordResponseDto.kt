/*
 * Models a response whose top-level JSON key ForgotContactPasswordResponseMessage is decoded into
 * message through kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.ForgotContactPasswordResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property has no default, so decoding fails when that key is absent.
 */
@Serializable
data class ForgotContactPasswordResponseDto(
    @SerialName("ForgotContactPasswordResponseMessage")
    val message: ForgotContactPasswordResponseMessageDto
)
