/*
 * Unwraps the GetPaymentsResponseMessage envelope of a payments reply, so callers read its content
 * through message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.payments.GetPaymentsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentsResponseDto(
    @SerialName("GetPaymentsResponseMessage")
    val message: GetPaymentsResponseMessageDto
)
