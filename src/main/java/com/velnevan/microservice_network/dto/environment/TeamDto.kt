/*
 * Serializable team record with id, team and imageUrl; each field is null when its key is missing.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class TeamDto(
    val id: String? = null,
    val team: String? = null,
    val imageUrl: String? = null
)
