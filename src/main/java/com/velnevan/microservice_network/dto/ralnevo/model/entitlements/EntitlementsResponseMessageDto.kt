/*
 * Serializable entitlements response that extends ErrorResponseMessageDto with token, token
 * expiry, dmaID and account message fields.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that lacks any of them still decodes; account
 * messages are read from the JSON key AccountServiceMessage.
 */
@Serializable
data class EntitlementsResponseMessageDto(

    /**
     * OVAT token value
     */
    val ovatToken: String? = null,

    val tvodToken: String? = null,

    /**
     * OVAT token expiry time
     */
    val ovatTokenExpiry: Long? = null,

    val dmaID: String? = null,

    @SerialName("AccountServiceMessage")
    val accountServiceMessage: List<AccountServiceMessageResponseDto>? = null

) : ErrorResponseMessageDto()
