package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cast information.
 */
@Serializable
data class CastDto(
    val id: String?,
    @SerialName("lon") val crew: List<LocalizedCast>?,
    @SerialName("ia") val imageAsset: List<String>?
)
