/*
 * Serializable request for a products lookup, all fields strings.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * zoneId serializes as dmaID, channelPartnerId as channelPartnerID.
 */
@Serializable
data class GetProductsRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    @SerialName("dmaID")
    val zoneId: String,
    val returnTVOD: String,
    val returnAppChannels: String,
)
