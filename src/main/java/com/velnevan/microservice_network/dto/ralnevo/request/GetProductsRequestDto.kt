/*
 * Wraps one products request message so that it serializes under the GetProductsRequestMessage
 * field, with nothing alongside it.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.GetProductsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetProductsRequestDto(
    @SerialName("GetProductsRequestMessage")
    val requestMessage: GetProductsRequestMessageDto
)
