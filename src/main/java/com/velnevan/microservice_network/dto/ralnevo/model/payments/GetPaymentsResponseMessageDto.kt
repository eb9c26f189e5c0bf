/*
 * Carries a payments reply: account payments plus error fields inherited from
 * ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.payments

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing AccountPayments key leaves the list null.
 */
@Serializable
data class GetPaymentsResponseMessageDto(
    @SerialName(value = "AccountPayments")
    val accountPayments: List<AccountPaymentDto>? = null
) : ErrorResponseMessageDto()
