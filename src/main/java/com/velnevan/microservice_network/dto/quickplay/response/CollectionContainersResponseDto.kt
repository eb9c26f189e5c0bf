/*
 * Decodes a nullable header and a list of ContainerDto; under default Json settings the header key
 * must be present, while a missing data key becomes null.
 */
package com.velnevan.microservice_network.dto.quickplay.response

import com.velnevan.microservice_network.dto.quickplay.model.ContainerDto
import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto
import kotlinx.serialization.Serializable

@Serializable
data class CollectionContainersResponseDto(
    val header: HeaderDto?,
    val data: List<ContainerDto>? = null,
)
