/*
 * Request body for listing active subscriptions, serialized by kotlinx.serialization;
 * `channelPartnerId` and `returnTvod` go on the wire as `channelPartnerID` and `returnTVOD`, and
 * all four fields are required.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetActiveSubscriptionsRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID")
    val channelPartnerId: String,
    val returnUpgradablePlans: Boolean,
    @SerialName("returnTVOD")
    val returnTvod: String
)
