/*
 * Envelope that wraps one GetCouchRightsRequestMessage so serialization places it under a single
 * named key.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.GetCouchRightsRequestMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property has no default, so decoding fails if the key is absent.
 */
@Serializable
data class GetCouchRightsRequestDto(
    @SerialName("GetCouchRightsRequestMessage")
    val requestMessage: GetCouchRightsRequestMessage
)
