/*
 * Holds one product attribute as a name and value pair, each decoding to null when its key is
 * absent.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.Serializable

@Serializable
data class ProductAttributeDto(
    val attributeName: String? = null,
    val attributeValue: String? = null
)
