package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {
    // Picks the concrete item type from the "cty" field of the JSON object.
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        override fun selectSerializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // Only a "cty" that maps to AiringType decodes as EpgSchedule; everything else goes to
            // Generic. A non-object element or a non-primitive "cty" makes the decode throw.
            return if (PlaybackType.from(element.jsonObject["cty"]?.jsonPrimitive?.content ?: "") == PlaybackType.AiringType)
                EpgSchedule.serializer() else Generic.serializer()
        }
    }


    /**
     * Only id and key are required; every other field defaults to null, so JSON that omits them
     * still decodes.
     */
    @Serializable
    class EpgSchedule(
        override val id: String,
        override val key: String,
        private val allowDownload: Boolean? = null,
        override val contentType: String? = null,
        override val packageId: String? = null,
        override val title: List<LocalizationDto>? = null,
        val externalId: String? = null,
        override val entitlements: List<EntitlementDto>? = null,
        override val tags: List<String>? = null,
        override val drmProvider: String? = null,
    ) : ItemDetailsDto

}
