/*
 * Envelope that carries one subscription-removal message for kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.RemoveSubscriptionRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field is under "RemoveSubscriptionRequestMessage" and has no default, so decoding input
 * without that key throws.
 */
@Serializable
data class RemoveSubscriptionRequestDto(
    @SerialName("RemoveSubscriptionRequestMessage")
    val requestMessage: RemoveSubscriptionRequestMessageDto
)
