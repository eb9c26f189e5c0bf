/*
 * Serializable model of one companion ad item, carrying its resource variants, click URLs and
 * tracking events; every property defaults to null, so fields missing from the input decode to
 * null.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class CompanionItemDto(
    val attributes: Map<String, String?>? = null,
    val staticResource: String? = null,
    val iFrameResource: String? = null,
    val htmlResource: String? = null,
    val adParameters: String? = null,
    val altText: String? = null,
    val companionClickThrough: String? = null,
    val companionClickTracking: String? = null,
    val trackingEvents: List<TrackingEventsDto>? = null,
)
