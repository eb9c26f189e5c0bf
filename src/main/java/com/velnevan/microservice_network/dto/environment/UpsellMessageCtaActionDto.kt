/*
 * Serializable wrapper for one optional preselectedOption string, which decodes as null when the
 * key is absent.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
data class UpsellMessageCtaActionDto(
    val preselectedOption: String? = null
)
