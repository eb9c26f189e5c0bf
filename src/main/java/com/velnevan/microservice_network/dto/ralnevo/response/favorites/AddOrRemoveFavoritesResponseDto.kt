/*
 * Unwraps the reply to an add-or-remove favourites call from its single top-level JSON key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.favorites.AddOrRemoveFavoritesResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name keeps the "Favourites" spelling, and it must match the reply's key exactly.
 */
@Serializable
data class AddOrRemoveFavoritesResponseDto(
    @SerialName("AddOrRemoveFavouritesResponseMessage")
    val message: AddOrRemoveFavoritesResponseMessageDto
)
