/*
 * Serializable holder for three optional migration configs; any key missing from the input decodes
 * to null.
 */
package com.velnevan.microservice_network.dto.environment.migration

import kotlinx.serialization.Serializable

@Serializable
data class MigrationDto(
    val blockPurchase: MigrationConfigDto? = null,
    val appStart: MigrationConfigDto? = null,
    val blockRegistration: MigrationConfigDto? = null,
)
