package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Item details come in several variants; the "cty" field of the JSON decides which one is decoded.
@Serializable(with = ItemDetailsSerializer::class)
interface ItemDetailsDto {

    /**
     * Only id is non-null, so decoding fails when id is absent or null.
     */
    @Serializable
    data class Generic(
        val id: String,
        val key: String?,
        val allowDownload: Boolean?,
        val storefrontType: String?,
        val contentType: String?,
        val packageId: String?,
        val title: List<LocalizationDto>?,
        val longDescription: List<LocalizationDto>?,
        val advisory: List<String>?
    ) : ItemDetailsDto


    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        override fun selectSerializer(element: JsonElement): DeserializationStrategy<ItemDetailsDto> {
            // A missing "cty" becomes an empty string instead of failing, so the item still
            // decodes. The element must be a JSON object and "cty" a primitive, or this throws.
            val contentType = element.jsonObject["cty"]?.jsonPrimitive?.content ?: ""
            // Only the airing playback type is decoded as EpgSchedule; every other value,
            // including unrecognised ones, falls back to Generic.
            return if (PlaybackType.from(contentType) == PlaybackType.AiringType) {
                // Select EPG serializer
                EpgSchedule.serializer()
            } else {
                // Select Generic serializer
                Generic.serializer()
            }
        }
    }

}
