/*
 * Request body for fetching favorites; the partner field is sent under the JSON key
 * channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.favorites

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetFavoritesRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
)
