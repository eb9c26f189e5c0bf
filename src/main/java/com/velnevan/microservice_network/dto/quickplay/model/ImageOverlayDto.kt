/*
 * Describes an image overlay; only image_name needs a SerialName, the other keys match property
 * names.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageOverlayDto(
    val enable: String?,
    val position: String?,
    val transparency: Int?,
    @SerialName("image_name")
    val imageName: String?
)
