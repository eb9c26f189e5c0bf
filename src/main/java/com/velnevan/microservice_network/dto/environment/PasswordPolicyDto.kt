/*
 * Serializable password rules; every field defaults to null, so keys missing from the input decode
 * as null.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

@Serializable
public data class PasswordPolicyDto(
    val lowercaseRequired: Boolean? = null,
    val uppercaseRequired: Boolean? = null,
    val digitsRequired: Boolean? = null,
    val regex: String? = null,
    val minimumLength: Int? = null
)
