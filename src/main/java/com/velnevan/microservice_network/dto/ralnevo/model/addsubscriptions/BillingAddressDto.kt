/*
 * Holds the billing ZIP code, which must be present when decoding because it has no default.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions

import kotlinx.serialization.Serializable

@Serializable
data class BillingAddressDto(
    val zipCode: String
)
