/*
 * Decodes one channel's schedule, pairing the "airing" entries with that channel's identifiers
 * from "cid" and "cs".
 */
package com.velnevan.microservice_network.dto.quickplay.model

import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because channelId and epgItems have no defaults and are non-null, a missing or null "cid" or
 * "airing" makes decoding fail; only callSign may be null.
 */
@Serializable
data class ChannelEpgScheduleDto(
    @SerialName(value = "airing")
    val epgItems: List<ItemDetailsDto.EpgSchedule>,
    // channel details
    @SerialName(value = "cid")
    val channelId: String,
    @SerialName(value = "cs")
    val callSign: String?
)
