/*
 * Serializable error payload holding a nullable code string and a nullable description.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDto(
    val code: String?,
    val description: String?
)
