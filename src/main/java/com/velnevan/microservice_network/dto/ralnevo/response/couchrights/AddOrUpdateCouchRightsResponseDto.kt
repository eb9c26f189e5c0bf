package com.velnevan.microservice_network.dto.ralnevo.response.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.AddOrUpdateCouchRightsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level response DTO for the AddOrUpdateCouchRights operation.
 * Wrapper root key: "AddOrUpdateCouchRightsResponseMessage".
 */
@Serializable
data class AddOrUpdateCouchRightsResponseDto(
    @SerialName("AddOrUpdateCouchRightsResponseMessage")
    val message: AddOrUpdateCouchRightsResponseMessageDto
)
