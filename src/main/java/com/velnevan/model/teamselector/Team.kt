/*
 * Serializable team record; the image URL and favorite flag may be left out when decoding.
 */
package com.velnevan.model.teamselector

import kotlinx.serialization.Serializable

@Serializable
data class Team(
    val id: String,
    val title: String,
    val imageUrl: String = "",
    val isFavorite: Boolean = false
)
