package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EPG channel information.
 */
@Serializable
data class EpgChannelDto(
    @SerialName("ex_id") val externalId: String?,
    @SerialName("cs") val callSign: String?,
    @SerialName("acs") val affiliateCallSign: String?
)
