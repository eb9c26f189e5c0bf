/*
 * Pairs a language code with a list of strings for kotlinx.serialization, read from the keys lang
 * and n.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be absent.
 */
@Serializable
data class LocalizationMultiDto(
    @SerialName("lang") val languageCode: String? = null,
    @SerialName("n") val entries: List<String>? = null
)
