/*
 * Unwraps a get-favourites reply from its single top-level JSON key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.favorites.GetFavoritesResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key keeps the "Favourites" spelling and must be present, or decoding fails.
 */
@Serializable
data class GetFavoritesResponseDto(
    @SerialName("GetFavouritesResponseMessage")
    val message: GetFavoritesResponseMessageDto
)
