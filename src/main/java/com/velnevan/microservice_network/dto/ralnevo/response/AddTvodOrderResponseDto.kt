/*
 * Decodes the reply to a TVOD order into its single wrapped message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.addtvodorder.AddTvodOrderResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key matching is case-sensitive, so the uppercase letters must match the reply exactly.
 */
@Serializable
data class AddTvodOrderResponseDto(
    @SerialName("AddTVODOrderResponseMessage") val message: AddTvodOrderResponseMessageDto
)
