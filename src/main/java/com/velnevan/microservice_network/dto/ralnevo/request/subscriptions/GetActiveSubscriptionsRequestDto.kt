/*
 * Envelope that carries one active-subscriptions query message for kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.GetActiveSubscriptionsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field is under "GetActiveSubscriptionsRequestMessage" and has no default, so decoding input
 * without that key fails.
 */
@Serializable
data class GetActiveSubscriptionsRequestDto(
    @SerialName("GetActiveSubscriptionsRequestMessage")
    val requestMessage: GetActiveSubscriptionsRequestMessageDto
)
