/*
 * Decodes the reply to an add-subscriptions call by unwrapping its single top-level object into a
 * message model.
 */
package com.velnevan.microservice_network.dto.ralnevo.response

import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.AddSubscriptionsResponseMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming message leaves the wire key unchanged.
 */
@Serializable
data class AddSubscriptionsResponseDto(
    @SerialName("AddSubscriptionsResponseMessage") val message: AddSubscriptionsResponseMessageDto
)
