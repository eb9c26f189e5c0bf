/*
 * Serializable config where both strings default to null and both flags default to false, so
 * omitted keys still decode.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class ConvivaConfigDto(
    val key: String? = null,
    val touchstoneUrl: String? = null,
    val isEnabled: Boolean = false,
    val ecoIntegrationIsEnabled: Boolean = false
)
