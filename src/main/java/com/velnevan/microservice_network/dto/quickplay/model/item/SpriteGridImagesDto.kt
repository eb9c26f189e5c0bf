/*
 * Describes a sprite grid decoded from short JSON keys: image size, row and column counts, a
 * total, a frequency and a URI version string.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with no default, so each key must be present but may carry null.
 */
@Serializable
data class SpriteGridImagesDto(
    @SerialName("frq")
    val frequency: Int?,
    @SerialName("w")
    val imageWidth: Int?,
    @SerialName("h")
    val imageHeight: Int?,
    @SerialName("r")
    val rows: Int?,
    @SerialName("c")
    val columns: Int?,
    @SerialName("v")
    val spriteURIVersion: String?,
    @SerialName("tot")
    val total: Int?
)
