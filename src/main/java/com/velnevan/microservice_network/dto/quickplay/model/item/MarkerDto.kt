/*
 * Describes a marker with a type plus start and end positions, which arrive as strings under short
 * JSON keys.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkerDto(
    @SerialName("t")
    val type: String?,
    @SerialName("m_st")
    val positionStart: String?,
    @SerialName("m_end")
    val positionEnd: String?,
)
