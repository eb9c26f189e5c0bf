/*
 * Carries the four string fields of a reactivate request; channelPartnerId and serviceId serialize
 * under the keys channelPartnerID and serviceID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactivateSubscriptionRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
    @SerialName("serviceID") val serviceId: String,
    val serviceType: String
)
