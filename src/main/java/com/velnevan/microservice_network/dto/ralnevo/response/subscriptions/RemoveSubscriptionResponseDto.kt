/*
 * Wraps the reply to a subscription removal, whose JSON nests the message object under one
 * top-level key.
 */
package com.velnevan.microservice_network.dto.ralnevo.response.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.RemoveSubscriptionResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if that key is missing, because message has no default value.
 */
@Serializable
data class RemoveSubscriptionResponseDto(

    @SerialName("RemoveSubscriptionResponseMessage")
    val message: RemoveSubscriptionResponseMessageDto
)
