/*
 * Maps a JSON body holding a GetContactResponseMessage object onto message.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.getcontact.GetContactResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without a default value, a missing key makes decoding throw.
 */
@Serializable
data class GetContactResponseDto(
    @SerialName("GetContactResponseMessage")
    val message: GetContactResponseMessageDto
)
