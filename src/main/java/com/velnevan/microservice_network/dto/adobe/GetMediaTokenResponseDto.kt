/*
 * Serializable holder for a media token response; each field is nullable with a null default, so
 * decoding succeeds when any key is absent.
 */
package com.velnevan.microservice_network.dto.adobe

import kotlinx.serialization.Serializable

@Serializable
data class GetMediaTokenResponseDto(
    val serializedToken: String? = null,
    val expires: String? = null,
    val mvpdId: String? = null,
    val requestor: String? = null,
    val userId: String? = null,
    val resource: String? = null,
)
