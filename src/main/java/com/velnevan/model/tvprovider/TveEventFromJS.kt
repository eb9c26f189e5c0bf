/*
 * Serializable event record whose JSON keys event_id and created_at map to camelCase properties;
 * all three fields are required.
 */
package com.velnevan.model.tvprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TveEventFromJS(
    @SerialName("event_id")
    val eventId: String,
    val data: String,
    @SerialName("created_at")
    val createdAt: String
)
