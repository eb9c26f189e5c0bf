/*
 * Decodes the short keys "dt" and "iar" through kotlinx.serialization into two strings, either of
 * which may be null.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AspectRatioDto(
    @SerialName(value = "dt")
    val deviceType: String?,
    @SerialName(value = "iar")
    val imageTypeAndAspectRatio: String?
)
