/*
 * Describes one person's name and list of roles in a given language, read from the short keys
 * lang, n and r.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalizedPersonDto(
    @SerialName("lang")
    val languageCode: String?,
    @SerialName("n")
    val name: String?,
    @SerialName("r")
    val localizedRole: List<String>?
)
