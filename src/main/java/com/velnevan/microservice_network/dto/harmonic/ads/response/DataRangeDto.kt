/*
 * Serializable pair of optional Long start and end bounds, each null by default.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class DataRangeDto(
    val start: Long? = null,
    val end: Long? = null,
)
