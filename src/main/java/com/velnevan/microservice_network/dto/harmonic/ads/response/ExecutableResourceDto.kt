/*
 * Serializable executable resource record with API framework, type and URI, each optional and null
 * by default.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class ExecutableResourceDto(
    val apiFramework: String? = null,
    val type: String? = null,
    val uri: String? = null,
)
