/*
 * Holds scroll settings as four nullable strings whose JSON keys match the property names.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.Serializable

/**
 * With no defaults, all four keys must be present.
 */
@Serializable
data class ScrollStyleDto(
    val autoplay: String?,
    val direction: String?,
    val loop: String?,
    val type: String?
)
