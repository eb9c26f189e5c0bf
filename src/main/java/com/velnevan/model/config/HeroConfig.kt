/*
 * Serializable holder for a list of promotion destinations; without a default, decoding fails if
 * the field is absent.
 */
package com.velnevan.model.config

import kotlinx.serialization.Serializable

@Serializable
data class HeroConfig(
    val promotionsDestination: List<PromotionDestination>,
)
