/*
 * Defines the JSON body for fetching couch rights, with the same keys as the add-or-update request
 * except dmaID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.couchrights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present.
 */
@Serializable
data class GetCouchRightsRequestMessage(
    private val apiKey: String,
    @SerialName("channelPartnerID")
    private val channelPartnerId: String,
    @SerialName("deviceID")
    private val deviceId: String,
)
