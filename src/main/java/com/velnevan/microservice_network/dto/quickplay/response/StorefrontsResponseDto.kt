/*
 * Models a decoded storefronts response with a nullable header, and a storefront list that falls
 * back to null when the field is absent.
 */
package com.velnevan.microservice_network.dto.quickplay.response

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto
import com.velnevan.microservice_network.dto.quickplay.model.StorefrontDto
import kotlinx.serialization.Serializable

@Serializable
data class StorefrontsResponseDto(
    val header: HeaderDto?,
    val data: List<StorefrontDto>? = null,
)
