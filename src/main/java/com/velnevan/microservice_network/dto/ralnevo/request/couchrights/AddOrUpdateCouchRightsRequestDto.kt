/*
 * Envelope that serializes one AddOrUpdateCouchRightsRequestMessage as its only property under a
 * fixed key.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.AddOrUpdateCouchRightsRequestMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming the Kotlin property leaves the encoded key unchanged, since SerialName fixes it.
 */
@Serializable
data class AddOrUpdateCouchRightsRequestDto(
    @SerialName("AddOrUpdateCouchRightsRequestMessage")
    val requestMessage: AddOrUpdateCouchRightsRequestMessage
)
