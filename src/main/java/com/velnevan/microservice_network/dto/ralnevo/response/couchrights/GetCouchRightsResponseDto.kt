package com.velnevan.microservice_network.dto.ralnevo.response.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.GetCouchRightsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level response DTO for the GetCouchRights operation.
 * Wrapper root key: "GetCouchRightsResponseMessage".
 */
@Serializable
data class GetCouchRightsResponseDto(
    @SerialName("GetCouchRightsResponseMessage")
    val message: GetCouchRightsResponseMessageDto
)
