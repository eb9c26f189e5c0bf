/*
 * Describes a live stats tab for serialization; each field is nullable and defaults to null when
 * missing.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class LiveStatsTabDto(
    val id: Int? = null,
    val url: String? = null,
    val name: String? = null,
    val visible: Boolean? = null,
    val excludedPlaybackModes: List<String>? = null
)
