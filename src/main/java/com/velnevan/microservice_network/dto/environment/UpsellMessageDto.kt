/*
 * Holds an upsell message's text and call-to-action, serialized with kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input still decode.
 */
@Serializable
data class UpsellMessageDto(
    val ctaAction: UpsellMessageCtaActionDto? = null,
    val ctaLabel: String? = null,
    val ctaContinueLabel: String? = null,
    val description: String? = null,
    val title: String? = null
)
