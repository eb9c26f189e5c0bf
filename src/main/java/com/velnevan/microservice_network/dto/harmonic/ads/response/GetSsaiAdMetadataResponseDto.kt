/*
 * Holds decoded ad breaks and a data range; each field is null when the JSON omits it.
 */
package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.Serializable

@Serializable
data class GetSsaiAdMetadataResponseDto(
    val adBreaks: List<AdBreakDto>? = null,
    val dataRangeDto: DataRangeDto? = null
)
