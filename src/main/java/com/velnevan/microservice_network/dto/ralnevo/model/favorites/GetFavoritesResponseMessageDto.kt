/*
 * Deserializes a favorites payload whose JSON key is spelled "favourites" into favorites, which
 * stays null if the key is absent; the class extends ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetFavoritesResponseMessageDto(
    @SerialName("favourites")
    val favorites: FavoritesDto? = null
) : ErrorResponseMessageDto()
