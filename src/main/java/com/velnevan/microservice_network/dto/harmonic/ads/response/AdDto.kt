/*
 * Holds one serializable ad with its tracking, verification and click data. Every field defaults
 * to null.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

/**
 * The companionAds field is encoded and decoded through CompanionAdsListSerializer instead of the
 * default list serializer.
 */
@Serializable
data class AdDto(
    val id: String? = null,
    val startTime: Long? = null,
    val startDateTime: Long? = null,
    val duration: Long? = null,
    val trackingEvents: List<TrackingEventsDto>? = null,
    val adVerifications: List<AdVerificationDto>? = null,
    val clickThrough: String? = null,
    val clickTracking: String? = null,
    @Serializable(with = CompanionAdsListSerializer::class)
    val companionAds: List<CompanionAdsDto>? = null
)
