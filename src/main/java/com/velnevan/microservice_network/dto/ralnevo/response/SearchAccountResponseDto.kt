/*
 * Wraps the search-account reply so kotlinx.serialization reads its payload from the root key
 * "SearchAccountV2ResponseMessage" into message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.SearchAccountResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * message has no default, so input lacking that exact key fails to decode.
 */
@Serializable
data class SearchAccountResponseDto(
    @SerialName("SearchAccountV2ResponseMessage")
    val message: SearchAccountResponseMessageDto
)
