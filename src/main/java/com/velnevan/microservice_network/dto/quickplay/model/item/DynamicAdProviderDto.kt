package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dynamic ad provider information.
 */
@Serializable
data class DynamicAdProviderDto(
    val id: String?,
    @SerialName("prd") val product: String,
    @SerialName("n") val providerName: String?,
    @SerialName("t") val type: String?
)
