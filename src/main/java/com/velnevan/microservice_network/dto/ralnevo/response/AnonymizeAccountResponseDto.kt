/*
 * Decodes the reply to an account anonymization request into its wrapped message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.removeaccount.AnonymizeAccountResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is matched exactly as spelled in SerialName, not as the class is named.
 */
@Serializable
data class AnonymizeAccountResponseDto(
    @SerialName("AnonymyzeAccountResponseMessage") val message: AnonymizeAccountResponseMessageDto
)
