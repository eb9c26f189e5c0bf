/*
 * Carries an optional list of promotion destinations, which stays null when the field is absent.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class HeroConfigDto(
    val promotionsDestination: List<PromotionDestinationDto>? = null
)
