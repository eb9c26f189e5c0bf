package com.velnevan.microservice_network.dto.ralnevo.model.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

/**
 * endDate has no default, so decoding fails when the key is absent; explicit null is accepted.
 */
@Serializable
data class AddOrUpdateCouchRightsResponseMessageDto(
    val endDate: Long?
) : ErrorResponseMessageDto()
