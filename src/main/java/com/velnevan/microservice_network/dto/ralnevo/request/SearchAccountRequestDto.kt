/*
 * Wraps an account-search request message as the only field of a serializable request body.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.SearchAccountRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key is SearchAccountV2RequestMessage, which carries a V2 that the class name
 * lacks.
 */
@Serializable
data class SearchAccountRequestDto(
    @SerialName("SearchAccountV2RequestMessage")
    val requestMessage: SearchAccountRequestMessageDto
)
