/*
 * Serializable payload holding a single token string, which may be null.
 */
package com.velnevan.microservice_network.dto.quickplay.response.purchase

import kotlinx.serialization.Serializable

@Serializable
data class TokenDto(val token: String?)
