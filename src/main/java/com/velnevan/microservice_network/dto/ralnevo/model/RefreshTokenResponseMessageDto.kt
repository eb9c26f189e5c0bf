/*
 * Carries a decoded token-refresh reply: each field defaults to null so absent keys still decode,
 * and only accessToken and refreshToken are readable by callers.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.Serializable

@Serializable
public data class RefreshTokenResponseMessageDto(
    private val tokenType: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    private val expiresIn: String? = null,
    private val transactionId: String? = null,
    private val expirationDate: String? = null,
    private val status: String? = null
) : ErrorResponseMessageDto()
