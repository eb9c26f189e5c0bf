/*
 * Reply to an add-order call, decoded by kotlinx.serialization and extending the error response
 * type.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addtvodorder

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so absent keys decode as null instead of failing.
 */
@Serializable
data class AddTvodOrderResponseMessageDto(
    @SerialName("orderID")
    val orderId: String? = null,
    @SerialName("txID")
    val transactionId: String? = null,
    val authorized: Boolean? = null,
    val status: String? = null,
    val orderProductId: String? = null,
    val startDate: Long? = null,
) : ErrorResponseMessageDto()
