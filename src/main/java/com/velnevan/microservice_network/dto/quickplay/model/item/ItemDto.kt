/*
 * Holds one item decoded by kotlinx.serialization, where the short keys cu and q fill the content
 * URL and query; priority and type have no defaults.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemDto(
    val count: Int? = null,
    val priority: Double?,
    val type: String?,
    @SerialName("cu")
    val contentUrl: String? = null,
    @SerialName(value = "q")
    val contentRequestQuery: String? = null
)
