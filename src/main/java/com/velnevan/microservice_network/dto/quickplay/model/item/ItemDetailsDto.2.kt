package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decoding an ItemDetailsDto inspects the "cty" field instead of reading a class discriminator, so
 * each concrete type needs its own generated serializer.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
interface ItemDetailsDto {

    /** Selects the correct ItemDetailsDto subclass based on the "cty" key. */
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        override fun selectSerializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // A missing "cty" key becomes an empty string rather than null. jsonObject throws if
            // the payload is not a JSON object, and jsonPrimitive throws if "cty" holds an object
            // or array. A JSON null reaches PlaybackType.from as the text "null".
            return when (PlaybackType.from(element.jsonObject["cty"]?.jsonPrimitive?.content ?: "")) {
                // Only AiringType selects the EpgSchedule shape. Every other result goes to
                // Generic.
                PlaybackType.AiringType -> EpgSchedule.serializer()
                else -> Generic.serializer()
            }
        }
    }

    /**
     * The plain annotation gives this class its generated serializer, so selecting it does not
     * route back through ItemDetailsSerializer. id and key are non-null and must be present. The
     * nullable properties have no defaults, so each key must still appear, even as null, unless
     * the Json instance treats absent nullables as null. "cty" has no matching property, so
     * decoding also needs unknown keys to be ignored.
     */
    @Serializable
    data class EpgSchedule(
        val id: String,
        override val key: String,
        override val allowDownload: Boolean?,
        override val storefrontType: String?,
        val resourceName: String?,
        val longDescription: String?,
        val contentType: String?,
        val packageId: String?,
        val externalId: String?,
        override val title: List<LocalizationDto>?,
        val descriptionLocalizations: List<LocalizationDto>?,
        override val categories: List<String>?,
        val ratings: List<RatingDto>?,
        override val contentType2: String?,
        val entitlements: List<EntitlementDto>?,
        val tags: List<String>?,
        override val countryCode: String?,
        override val drmProvider2: String?,
        override val description: List<LocalizationDto>?,
        override val logoLocalizations: List<LocalizationDto>?,
        val genres: List<LocalizationMultiDto>?,
        val altTitles: List<LocalizationDto>?,
        val genres2: List<String>?,
        val createdDateTime: String?,
        override val copyright: String?,
        val approvalStatus: String?,
        val assetCmsStatus: String?,
        override val catalogAvailabilityEndDateTime: String?,
        override val catalogAvailabilityStartDateTime: String?,
        val bannerTexts: List<LocalizationDto>?,
        val licenseWindowEnd: String?,
        override val director: String?,
        val cast: List<CastDto>?,
        val directors: List<PersonDto>?,
        val writers: List<PersonDto>?,
        val actors: List<PersonDto>?,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val language: String?,
        val country: String?,
        val genreLocalizations: List<LocalizationDto>?,
        val localizedSeasonTitle: List<LocalizationDto>?,
        override val releaseYear: Int?,
        val releaseYear2: Int?,
        override val advisory: List<String>?,
        val awards: List<AwardDto>?,
        val backgroundUrl: String?,
        val logoUrl: String?,
        val audioQuality: String?,
        val markers: List<MarkerDto>?,
        val fileSizes: List<DownloadFileSizeDto>?,
        val drmProvider: String?,
        val spriteGridImages: List<SpriteGridImagesDto>?,
        val adUrl: String?,
        val adTag: String?,
        val callSign: String?,
        val channelNumber: Int?,
        val adEnabled: Boolean?,
        val ageLimit: Int?,
        val adProviders: List<DynamicAdProviderDto>?,
        val adEnabled2: String?,
        val programType2: String?,
        val airTimeZone: String?,
        val teams: List<TeamInformationDto>?,
        val taglines: List<LocalizationDto>?,
        val broadcastId: String?,
        val distributor: String?,
        val gameStatsExtId: String?,
        val languageCode: String?,
        val channelName: String?,
        val channelId: String?,
        val competitionId: String?,
        val channelType: String?,
        val licensor: String?,
        val parentChannelId: List<String>?,
        val channel: EpgChannelDto?,
        val channelId2: String?,
        val channelLogo: String?,
        val adCuePoints: List<AdCuePointDto>?,
        val eventId: String?,
        val durationInMinutes: Int?,
        val contentRating: String?,
        val programType: ProgramTypeDto?,
        val featureEvent: String?,
        val endTime: String?,
        val episodeCount: Int?,
        val categoryType: String?,
        val episodeType: String?,
        val eventLocalizations: List<LocalizationDto>?,
        val localisedEpisodeTitle: List<LocalizationDto>?,
        val highlightsUrl: String?,
        val bannerLocalizations: List<LocalizationDto>?,
        val purchaseConfigurations: List<PurchaseConfigurationDto>?,
        val offerId: String?,
        val eventUrl: String?,
        val awayTeam: String?,
        val availableRegions: List<String>?,
        val isLive: Boolean?,
        val eventCategory: String?,
        val cdnPath: String?,
        val assetId: String?,
        val eventRound: String?,
        val eventSeason: String?,
        val eventNotes: String?,
    ) : ItemDetailsDto

}
