/*
 * Carries text style settings for kotlinx.serialization, mapping snake_case JSON keys such as
 * font_size onto camelCase properties.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only transparency is publicly readable, but the private constructor properties are still
 * serialized.
 */
@Serializable
data class TextStyleDto(
    @SerialName("font_size") private val fontSize: String?,
    @SerialName("font_stretch") private val fontStretch: String?,
    @SerialName("font_style") private val fontStyle: String?,
    @SerialName("font_weight") private val fontWeight: String?,
    private val position: String?,
    @SerialName("text_overlay") private val textOverlay: String?,
    val transparency: Int?
)
