/*
 * Wraps a nullable list of LiveStatsTabDto; statsPage has no default, so default decoding requires
 * the key.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class StatsTabsDto(
    val statsPage: List<LiveStatsTabDto>?
)
