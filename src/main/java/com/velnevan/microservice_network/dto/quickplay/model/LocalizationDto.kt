package com.velnevan.microservice_network.dto.quickplay.model

import app.serialization.EntryStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an object lacking "lang" or "n" still decodes.
 */
@Serializable
data class LocalizationDto(
    @SerialName("lang")
    val languageCode: String? = null,
    // The entry text goes through a dedicated string serializer rather than the default one
    @SerialName("n")
    @Serializable(with = EntryStringSerializer::class)
    val entry: String? = null
)
