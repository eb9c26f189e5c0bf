/*
 * Token response payload that extends ErrorResponseMessageDto; both fields are optional in JSON
 * and default to null, and expiresIn stays a string.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.adobe

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
data class AdobeAccessTokenResponseMessageDto(
    val expiresIn: String? = null,
    val adobeAccessToken: String? = null
) : ErrorResponseMessageDto()
