package com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.PaymentMethodInfoDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so a caller must give all six and every key is always encoded. Wire
 * names differ from property names: zoneId is written as dmaID, and paymentMethodInfo as
 * paymentmethodInfo.
 */
@Serializable
data class AddSubscriptionsRequestMessageDto(
    /**
     * API key
     */
    @SerialName("apiKey")
    val apiKey: String,
    /**
     * Unique description for the Channel Partner.
     */
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    /**
     * The rateType of the Service to which the user is being subscribed
     */
    val rateType: String,
    /**
     * DMA Zone
     */
    @SerialName("dmaID")
    val zoneId: String,
    /**
     * Specifies the service from a group of services to which the user will be subscribed by the request.
     */
    @SerialName("service")
    val service: List<ServiceDto>,
    /**
     * The payment method details of the user.
     */
    @SerialName("paymentmethodInfo")
    val paymentMethodInfo: PaymentMethodInfoDto
)
