/*
 * Wraps an anonymize-account message in a one-field serializable envelope.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.removeaccount.AnonymizeAccountRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key is AnonymizeAccountRequestMessage, and the non-null field has no default, so it must be
 * present in decoded input.
 */
@Serializable
data class AnonymizeAccountRequestDto(
    @SerialName("AnonymizeAccountRequestMessage")
    val requestMessage: AnonymizeAccountRequestMessageDto
)
