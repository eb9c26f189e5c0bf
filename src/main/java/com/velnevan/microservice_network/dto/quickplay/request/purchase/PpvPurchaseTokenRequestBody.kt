/*
 * Five required strings, none with a default, that kotlinx.serialization encodes as the PPV
 * purchase token request body.
 */
package com.velnevan.microservice_network.dto.quickplay.request.purchase

import kotlinx.serialization.Serializable

@Serializable
data class PpvPurchaseTokenRequestBody(
    val deviceId: String,
    val contentId: String,
    val contentTypeId: String,
    val catalogType: String,
    val delivery: String
)
