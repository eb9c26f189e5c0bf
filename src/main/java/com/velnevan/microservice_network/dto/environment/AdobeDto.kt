/*
 * Serializable endpoint settings whose fields all default to null, so partial input still decodes.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class AdobeDto(
    val endpoint: String? = null,
    val requestor: String? = null,
    val resource: String? = null
)
