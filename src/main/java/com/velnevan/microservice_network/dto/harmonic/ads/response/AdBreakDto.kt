/*
 * Holds one serializable ad break and its ads. Every field defaults to null, so missing keys still
 * decode.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class AdBreakDto(
    val id: String? = null,
    val startTime: Long? = null,
    val startDateTime: Long? = null,
    val duration: Long? = null,
    val ads: List<AdDto>? = null,
    val placement: String? = null
)
