/*
 * Pairs a nullable header with a single ItemDetailsDto; under default Json settings the header key
 * must be present, while an absent data key decodes to null.
 */
package com.velnevan.microservice_network.dto.quickplay.response

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentItemResponseDto(
    val header: HeaderDto?,
    val data: ItemDetailsDto? = null
)
