package com.velnevan.microservice_network.dto.harmonic.ads.response

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Only decoding is changed; encoding keeps the default, so a list always serializes back as a JSON
 * array, even with one element.
 */
internal object CompanionAdsListSerializer :
    JsonTransformingSerializer<List<CompanionAdsDto>>(
        ListSerializer(
            CompanionAdsDto.serializer()
        )
    ) {
    // A single object is wrapped in an array so it decodes as a one-element list.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return if (element !is JsonArray) {
            JsonArray(listOf(element))
        } else {
            element
        }
    }
}
