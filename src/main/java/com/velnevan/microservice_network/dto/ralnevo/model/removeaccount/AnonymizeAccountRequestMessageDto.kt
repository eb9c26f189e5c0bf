/*
 * Request body for anonymizing an account.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.removeaccount

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both private fields are required; the partner id serializes under channelPartnerID.
 */
@Serializable
data class AnonymizeAccountRequestMessageDto(
    private val apiKey: String,
    @SerialName(value = "channelPartnerID")
    private val channelPartnerId: String
)
