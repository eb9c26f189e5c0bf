/*
 * Holds one contact entry, whose email stays null when the JSON omits it.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getcontact

import kotlinx.serialization.Serializable

@Serializable
data class ContactMessageDto(
    val email: String? = null
)
