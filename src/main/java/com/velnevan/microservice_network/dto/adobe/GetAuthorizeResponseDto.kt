/*
 * Holds a decoded authorization response; every field defaults to null, so kotlinx.serialization
 * accepts input that omits any key.
 */
package com.velnevan.microservice_network.dto.adobe

import kotlinx.serialization.Serializable

@Serializable
data class GetAuthorizeResponseDto(
    val ttl: Long? = null,
    val expires: String? = null,
    val mvpd: String? = null,
    val requestor: String? = null,
    val resource: String? = null,
)
