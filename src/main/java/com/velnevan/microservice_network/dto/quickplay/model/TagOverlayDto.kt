/*
 * Holds tag overlay settings decoded with kotlinx.serialization, reading the JSON key tag_name
 * into tagName.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagOverlayDto(
    private val enable: String?,
    private val position: String?,
    private val transparency: Int?,
    @SerialName("tag_name") private val tagName: String?
)
