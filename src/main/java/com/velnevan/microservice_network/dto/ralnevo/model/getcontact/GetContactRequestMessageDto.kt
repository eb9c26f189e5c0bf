/*
 * Both strings are required, and the channelPartnerId property is written to and read from JSON
 * under the key "channelPartnerID".
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getcontact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetContactRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String
)
