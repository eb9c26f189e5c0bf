package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decoding picks the concrete type from the JSON content instead of a class discriminator, so the
 * payload needs no extra type field.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {
    /**
     * The entry point for polymorphic deserialization.
     * This object decides which `ItemDetailsDto` implementation should be used for the JSON object.
     */
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {

        /**
         * The method called during deserialization to select the correct serializer based on the JSON content.
         */
        override fun selectSerializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // Reads the value of the "cty" field, defaulting to "" when the field is absent.
            val type = element.jsonObject["cty"]?.jsonPrimitive?.content ?: ""

            // Every type other than AiringType, whatever PlaybackType.from returns, decodes as
            // Generic, so a new airing-like type must be added here or it will lose its specific
            // fields.
            return when (PlaybackType.from(type)) {
                PlaybackType.AiringType -> ItemDetailsDto.EpgSchedule.serializer()
                else -> Generic.serializer()
            }
        }
    }

    /**
     * Only id is required; a payload without it fails to decode, while every other field falls
     * back to null.
     */
    @Serializable
    data class Generic(
        private val id: String,
        private val key: String? = null,

        @SerialName("allowdownload")
        private val allowDownload: Boolean? = null,

        @SerialName("cty_orig")
        private val contentType: String? = null,

        @SerialName("dlm")
        private val packageId: String? = null,

        @SerialName("lan")
        private val title: List<LocalizationDto>? = null,

        @SerialName("net")
        private val networkName: String? = null,

        private val entitlements: List<EntitlementDto>? = null,
        private val tags: List<String>? = null,
        private val drmProvider: String? = null,
    ) : ItemDetailsDto
}
