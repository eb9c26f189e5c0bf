/*
 * Serializable VOD item whose three optional string fields decode to null when absent.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.Serializable

@Serializable
data class VodItemDto(
    val id: String? = null,
    val title: String? = null,
    val viewingPeriod: String? = null
)
