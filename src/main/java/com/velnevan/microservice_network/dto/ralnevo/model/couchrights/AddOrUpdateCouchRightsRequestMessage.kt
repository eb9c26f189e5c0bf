/*
 * Defines the JSON body for adding or updating couch rights: an API key plus channel partner,
 * device and DMA identifiers.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.couchrights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties are private but still serialized, and the SerialName keys write each identifier
 * with an upper-case "ID" suffix.
 */
@Serializable
data class AddOrUpdateCouchRightsRequestMessage(
    private val apiKey: String,
    @SerialName("channelPartnerID")
    private val channelPartnerId: String,
    @SerialName("deviceID")
    private val deviceId: String,
    @SerialName("dmaID")
    private val dmaId: String
)
