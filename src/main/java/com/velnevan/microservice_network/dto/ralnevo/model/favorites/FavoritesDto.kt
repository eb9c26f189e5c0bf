/*
 * Holds a list of favorite teams, which decodes to null when the JSON omits the field.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.favorites

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesDto(
    val favoriteTeams: List<String>? = null
)
