/*
 * Holds one ad verification entry for kotlinx.serialization; every field is nullable with a null
 * default, so absent keys decode without error.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class AdVerificationDto(
    val vendor: String? = null,
    val javaScriptExecutableResource: JavaScriptResourceDto? = null,
    val executableResource: ExecutableResourceDto? = null,
    val trackingEvents: List<TrackingEventsDto>? = null,
    val verificationParameters: String? = null
)
