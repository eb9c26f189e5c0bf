/*
 * Serializable request body for refreshing tokens; channelPartnerId is encoded under the key
 * channelPartnerID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only channelPartnerId, refreshToken and apiKey must be supplied; the rest default to empty
 * strings.
 */
@Serializable
public class RefreshTokensRequestMessageDto(
    @SerialName("channelPartnerID") private val channelPartnerId: String,
    private val apiUser: String = "",
    private val apiPassword: String = "",
    private val refreshToken: String,
    private val ipAddress: String = "",
    private val transactionId: String = "",
    private val sessionExpiryPeriod: String = "",
    private val apiKey: String
)
