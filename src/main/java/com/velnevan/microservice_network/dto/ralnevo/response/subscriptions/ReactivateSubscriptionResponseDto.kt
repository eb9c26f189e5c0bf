/*
 * Wraps the reply to a subscription reactivation, whose JSON nests the message object under one
 * top-level key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.ReactivateSubscriptionResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key read is ReactivateServiceResponseMessage, so renaming it to match the class would stop
 * the message from decoding.
 */
@Serializable
data class ReactivateSubscriptionResponseDto(

    @SerialName("ReactivateServiceResponseMessage")
    val message: ReactivateSubscriptionResponseMessageDto
)
