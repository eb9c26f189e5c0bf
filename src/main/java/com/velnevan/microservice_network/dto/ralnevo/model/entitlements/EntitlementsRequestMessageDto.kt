/*
 * Serializable entitlements request holding an API key and a partner ID, which is written under
 * the JSON key channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EntitlementsRequestMessageDto(

    @SerialName("channelPartnerID")
    val channelPartnerId: String,

    val apiKey: String
)
