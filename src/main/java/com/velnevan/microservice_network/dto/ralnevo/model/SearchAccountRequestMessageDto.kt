/*
 * Serializable body carrying an API key, partner ID and email; all three are required, and
 * channelPartnerId is encoded as channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class SearchAccountRequestMessageDto(
    private val apiKey: String,
    @SerialName("channelPartnerID") private val channelPartnerId: String,
    private val email: String
)
