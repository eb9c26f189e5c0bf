/*
 * Decodes one rating from the JSON keys s and v; both are required and non-null.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingDto(
    @SerialName("s")
    val system: String,
    @SerialName("v")
    val value: String
)
