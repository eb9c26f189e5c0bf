/*
 * Deserializes a contact response, extending ErrorResponseMessageDto, whose "contactMessage" list
 * becomes empty when the key is absent; its elements may be null, so readers must skip them.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getcontact

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetContactResponseMessageDto(
    @SerialName("contactMessage")
    val contactMessage: List<ContactMessageDto?> = emptyList()
) : ErrorResponseMessageDto()
