/*
 * Wraps one request message so that, when serialized, it sits under the single field
 * GetContactRequestMessage.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.getcontact.GetContactRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Kotlin property name differs from the serialized field name.
 */
@Serializable
data class GetContactRequestDto(
    @SerialName("GetContactRequestMessage")
    val requestMessage: GetContactRequestMessageDto
)
