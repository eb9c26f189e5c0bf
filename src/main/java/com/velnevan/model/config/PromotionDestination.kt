/*
 * Serializable config record holding a required id with nullable destination and btnName values.
 */
package com.velnevan.model.config

import kotlinx.serialization.Serializable

@Serializable
data class PromotionDestination(
    val id: String,

    val destination: String?,

    val btnName: String?,
)
