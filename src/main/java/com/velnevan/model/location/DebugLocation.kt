/*
 * Serializable debug location with a display name, a zone and coordinates stored as strings.
 */
package com.velnevan.model.location

import kotlinx.serialization.Serializable

@Serializable
data class DebugLocation(
    val displayName: String,
    val zone: String,
    val latitude: String,
    val longitude: String
)
