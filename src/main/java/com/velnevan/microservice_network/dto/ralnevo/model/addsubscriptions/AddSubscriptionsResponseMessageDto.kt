/*
 * Carries the add-subscriptions reply: the shared error response fields plus an order identifier
 * read from the "orderID" key.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because orderId defaults to null, decoding succeeds when the key is absent.
 */
@Serializable
data class AddSubscriptionsResponseMessageDto(
    @SerialName("orderID")
    val orderId: String? = null
): ErrorResponseMessageDto()
