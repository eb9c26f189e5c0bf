/*
 * Wraps one add-order message as the only field of a serializable envelope object.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.addtvodorder.AddTvodOrderRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName puts the message under the key AddTVODOrderRequestMessage, not requestMessage, when
 * encoding and decoding.
 */
@Serializable
data class AddTvodOrderRequestDto(
    @SerialName("AddTVODOrderRequestMessage")
    val requestMessage: AddTvodOrderRequestMessageDto
)
