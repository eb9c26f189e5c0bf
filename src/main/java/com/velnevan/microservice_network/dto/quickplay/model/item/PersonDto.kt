/*
 * Serializable person record mapping short JSON keys to localized entries and image assets; every
 * field is nullable.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonDto(
    val id: String?,
    @SerialName("lon")
    val person: List<LocalizedPersonDto>?,
    @SerialName("ia")
    val imageAsset: List<String>?
)
