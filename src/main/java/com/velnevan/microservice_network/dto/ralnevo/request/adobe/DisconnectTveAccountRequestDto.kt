/*
 * Envelope that nests one DisconnectTveAccountRequestMessageDto under a fixed key when serialized.
 */
package com.velnevan.microservice_network.dto.ralnevo.request.adobe

import com.velnevan.microservice_network.dto.ralnevo.model.adobe.DisconnectTveAccountRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without the SerialName, the message would be encoded under the key requestMessage instead.
 */
@Serializable
data class DisconnectTveAccountRequestDto(
    @SerialName("DisconnectTVEAccountRequestMessage")
    val requestMessage: DisconnectTveAccountRequestMessageDto
)
