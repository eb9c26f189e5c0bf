/*
 * Request body that adds and removes favorite teams in one call for a channel partner.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.favorites

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName keeps the JSON keys channelPartnerID and favouriteType, which differ from the Kotlin
 * property names.
 */
@Serializable
data class AddOrRemoveFavoritesRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
    @SerialName("favouriteType") val favoriteType: String,
    val favoriteTeamsToRemove: List<String>,
    val favoriteTeamsToAdd: List<String>,
)
