/*
 * Describes a script resource by URI and API framework; fields absent from the JSON decode as
 * null.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class JavaScriptResourceDto(
    val apiFramework: String? = null,
    val browserOptional: Boolean? = null,
    val uri: String? = null
)
