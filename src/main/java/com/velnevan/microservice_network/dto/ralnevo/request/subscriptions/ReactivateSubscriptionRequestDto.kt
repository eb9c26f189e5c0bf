/*
 * Envelope that carries one reactivation message for kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.ReactivateSubscriptionRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key is "ReactivateServiceRequestMessage", with "Service" rather than "Subscription", so
 * input keyed by the class name will not match.
 */
@Serializable
data class ReactivateSubscriptionRequestDto(
    @SerialName("ReactivateServiceRequestMessage")
    val requestMessage: ReactivateSubscriptionRequestMessageDto
)
