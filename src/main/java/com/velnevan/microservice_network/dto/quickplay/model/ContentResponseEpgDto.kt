/*
 * Serializable EPG response model pairing an optional header with an optional channel schedule
 * list; data becomes null when its key is absent.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentResponseEpgDto(
    val header: HeaderDto?,
    val data: List<ChannelEpgScheduleDto>? = null
)
