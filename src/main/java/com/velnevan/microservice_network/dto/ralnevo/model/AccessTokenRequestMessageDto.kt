/*
 * Serializable access-token request that pairs an API key and contact credentials with nested
 * device data.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sessionExpiryPeriod has a default, so decoding fails when any other key is missing.
 */
@Serializable
data class AccessTokenRequestMessageDto(
    val apiKey: String,
    @SerialName("channelPartnerID") val channelPartnerId: String,
    @SerialName("contactUserName") val username: String,
    @SerialName("contactPassword") val password: String,
    val sessionExpiryPeriod: String = "",
    val deviceMessage: DeviceMessageDto
)
