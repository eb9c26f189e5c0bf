/*
 * Carries the same four string fields as the reactivate request; SerialName maps channelPartnerId
 * and serviceId to channelPartnerID and serviceID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveSubscriptionRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
    @SerialName("serviceID") val serviceId: String,
    val serviceType: String,
)
