/*
 * Describes one cast member in one language, read from the short keys lang, n, cn and r, with
 * every field nullable.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalizedCast(
    @SerialName("lang")
    val languageCode: String?,
    @SerialName("n")
    val castName: String?,
    @SerialName("cn")
    val characterName: String?,
    @SerialName("r")
    val localizedRole: List<String>?
)
