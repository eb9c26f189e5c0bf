/*
 * Describes one requested service by identifier, type and quantity; all three fields must be
 * present when decoding.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions

import kotlinx.serialization.Serializable

@Serializable
data class ServiceDto(
    val appServiceId: String,
    val serviceType: String,
    val quantity: Int
)
