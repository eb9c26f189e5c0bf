/*
 * Request message with two required fields; channelPartnerId is encoded under the serial name
 * channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.payments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentsRequestMessageDto(
    val apiKey: String,

    @SerialName("channelPartnerID")
    val channelPartnerId: String
)
