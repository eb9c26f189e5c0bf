/*
 * Serializable settings where every field has a default, so missing values decode as disabled,
 * with no URL.
 */
package com.velnevan.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConvivaConfig(
    val key: String = "",
    val touchstoneUrl: String? = null,
    val isEnabled: Boolean = false,
    val isEcoEnabled: Boolean = false,
)
