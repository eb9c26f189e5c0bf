/*
 * Envelope that holds one payments request message under the serialized field
 * GetPaymentsRequestMessage.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.payments.GetPaymentsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Equality and hashing of this data class depend only on the wrapped message.
 */
@Serializable
data class GetPaymentsRequestDto(
    @SerialName("GetPaymentsRequestMessage")
    val requestMessage: GetPaymentsRequestMessageDto
)
