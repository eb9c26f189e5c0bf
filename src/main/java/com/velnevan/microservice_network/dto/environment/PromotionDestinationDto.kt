/*
 * Serializable holder for a promotion's id, destination and button name; each field decodes as
 * null when its key is absent.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class PromotionDestinationDto(
    val id: String? = null,
    val destination: String? = null,
    val btnName: String? = null
)
