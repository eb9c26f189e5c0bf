/*
 * Holds the values sent to add an order, encoded with kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addtvodorder

import com.velnevan.microservice_network.dto.ralnevo.model.PaymentMethodInfoDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddTvodOrderRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val rateType: String,
    val price: Double,
    val assetType: String,
    @SerialName("dmaID")
    val zoneId: String,
    val purchaseToken: String,
    @SerialName("paymentmethodInfo")
    val paymentMethodInfo: PaymentMethodInfoDto,
)
