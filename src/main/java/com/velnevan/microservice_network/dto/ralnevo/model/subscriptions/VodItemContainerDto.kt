/*
 * Serializable wrapper holding one optional VOD item; a missing key decodes to null.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.Serializable

@Serializable
data class VodItemContainerDto(
    val vodItem: VodItemDto? = null
)
