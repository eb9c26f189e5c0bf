/*
 * Serializable request body that wraps one required subscription message under a fixed JSON key.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.AddSubscriptionsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddSubscriptionsRequestDto(
    @SerialName("AddSubscriptionRequestMessage")
    val requestMessage: AddSubscriptionsRequestMessageDto,
)
