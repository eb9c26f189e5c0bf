/*
 * Holds companion attributes, with nullable values, and companion items; each defaults to null if
 * absent.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class CompanionAdsDto(
    val attributes: Map<String, String?>? = null,
    val companion: List<CompanionItemDto>? = null
)
