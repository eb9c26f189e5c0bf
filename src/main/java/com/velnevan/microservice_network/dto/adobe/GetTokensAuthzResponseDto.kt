/*
 * Holds a serializable token authorization response, and every field defaults to null so keys
 * missing from the input still decode.
 */
package com.velnevan.microservice_network.dto.adobe

import kotlinx.serialization.Serializable

@Serializable
data class GetTokensAuthzResponseDto(
    val ttl: Long? = null,
    val expires: String? = null,
    val mvpd: String? = null,
    val requestor: String? = null,
    val resource: String? = null,
)
