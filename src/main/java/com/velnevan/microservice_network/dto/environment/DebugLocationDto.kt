/*
 * Holds a serializable debug location; every field is nullable and defaults to null when omitted.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class DebugLocationDto(
    val displayName: String? = null,
    val zone: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)
