/*
 * Decodes a products reply whose JSON root carries a GetProductsResponseMessage entry, exposed
 * here as message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.GetProductsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetProductsResponseDto(
    @SerialName("GetProductsResponseMessage")
    val message: GetProductsResponseMessageDto
)
