package com.velnevan.microservice_network.dto.ralnevo.model.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

/**
 * endDate defaults to null, so a reply without the key (an error reply) still decodes.
 */
@Serializable
data class AddOrUpdateCouchRightsResponseMessageDto(
    val endDate: Long? = null
) : ErrorResponseMessageDto()
