package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the award item
 */
@Serializable
data class AwardDto(
    @SerialName("a") val name: String?,
    @SerialName("c") val category: String?,
    @SerialName("n") val recipientName: String?,
    @SerialName("r") val result: String?,
    @SerialName("y") val year: String?
)
