/*
 * Wraps a get-favorites request message in a single-key outer object for serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.favorites.GetFavoritesRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the key as GetFavouritesRequestMessage, so the spelling differs from the class
 * name on purpose.
 */
@Serializable
data class GetFavoritesRequestDto(
    @SerialName("GetFavouritesRequestMessage") val requestMessage: GetFavoritesRequestMessageDto,
)
