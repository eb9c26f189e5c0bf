package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// responseCode, failureMessage and message are inherited from ErrorResponseMessageDto
@Serializable
data class GetActiveSubscriptionsResponseMessageDto(
    @SerialName("AccountServiceMessage")
    val accountServiceMessage: List<AccountServiceMessageResponseDto>? = null,
    val billingZipCode: String? = null,
    val nextBillingAmount: Long? = null,
    val nextBillingDateTime: Long? = null
) : ErrorResponseMessageDto()
