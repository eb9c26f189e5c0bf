/*
 * Holds one tracking event with its start, duration and signaling URLs; fields missing from the
 * JSON stay null.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEventsDto(
    val event: String? = null,
    val startTime: Long? = null,
    val duration: Long? = null,
    val signalingUrls: List<String>? = null
)
