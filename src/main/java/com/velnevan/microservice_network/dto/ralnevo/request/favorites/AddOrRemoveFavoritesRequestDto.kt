/*
 * Wraps an add-or-remove favorites request message in a single-key outer object for serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.favorites.AddOrRemoveFavoritesRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded key keeps the Favourites spelling set by SerialName, whatever the Kotlin names say,
 * and must match it exactly.
 */
@Serializable
data class AddOrRemoveFavoritesRequestDto(
    @SerialName("AddOrRemoveFavouritesRequestMessage") val requestMessage: AddOrRemoveFavoritesRequestMessageDto,
)
