/*
 * Pairs a nullable header with a list of ItemDetailsDto; a missing data key yields null rather
 * than an empty list, so null and empty are separate cases.
 */
package com.velnevan.microservice_network.dto.quickplay.response

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentItemsResponseDto(
    val header: HeaderDto?,
    val data: List<ItemDetailsDto>? = null
)
