/*
 * Decodes an access-token reply whose whole payload sits under one top-level JSON key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.AccessTokenResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key comes from SerialName, not the property name.
 */
@Serializable
data class AccessTokenResponseDto(
    @SerialName("GetOAuthAccessTokenv2ResponseMessage") val message: AccessTokenResponseMessageDto
)
