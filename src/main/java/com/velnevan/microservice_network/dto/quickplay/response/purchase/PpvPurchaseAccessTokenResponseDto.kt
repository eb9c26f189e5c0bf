/*
 * Models a decoded Ppv purchase access-token response: a nullable header plus a nullable TokenDto
 * payload.
 */
package com.velnevan.microservice_network.dto.quickplay.response.purchase

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto
import kotlinx.serialization.Serializable

@Serializable
data class PpvPurchaseAccessTokenResponseDto(
    val header: HeaderDto?,
    val data: TokenDto?,
)
