package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.Serializable

// responseCode, failureMessage and message are serialized from ErrorResponseMessageDto
@Serializable
data class GetProductsResponseMessageDto(
    val productsResponseMessage: List<ProductResponseMessageDto>?,
) : ErrorResponseMessageDto()
