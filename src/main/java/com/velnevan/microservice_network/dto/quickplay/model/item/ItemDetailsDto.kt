package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonContentPolymorphicSerializer

/**
 * Decoding goes through the content-based serializer, so the JSON needs no class discriminator
 * field. The subtype is picked from the value of "cty".
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {

    /**
     * The element is inspected before decoding, then handed unchanged to the serializer picked
     * here. Every field, "cty" included, is read again by that subtype.
     */
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {

        override fun selectDeserializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // A missing "cty" becomes an empty string, so such items fall to the else branch
            // below. A "cty" that is present but not a primitive throws here instead. So does
            // input that is not a JSON object.
            val eventType = element.jsonObject["cty"]?.jsonPrimitive?.content ?: ""

            // Decide the appropriate deserializer based on `eventType`
            return when (PlaybackType.from(eventType)) {
                // Only AiringType maps to EpgSchedule. Every other type, including any value
                // PlaybackType.from does not recognise, decodes as Generic.
                PlaybackType.AiringType -> EpgSchedule.serializer()
                else -> Generic.serializer()
            }
        }

    }

    /**
     * These shared properties are all nullable, so callers can read them from any item without
     * casting to a subtype. Each subtype still decides which of them it requires.
     */
    val externalId: String?
    val genres: List<LocalizationMultiDto>?
    val imageAssets: List<String>?
    val longDescription: List<LocalizationDto>?
    val networkName: String?
    val zones: List<String>?
    val entitlements: List<EntitlementDto>?
    val contentType: String?
    val description: List<LocalizationDto>?
    val id: String?
    val title: List<LocalizationDto>?
    val keywords: List<LocalizationDto>?
    val storefrontType: String?

    @Serializable
    class EpgSchedule(
        override val id: String,
        override val key: String,
        override val allowDownload: Boolean?,
        override val storefrontType: String?,
        override val resourceName: String?,
        override val publicationStatus: String?,
        override val contentType: String?,
        override val packageId: String?,
        override val externalId: String?,
        override val title: List<LocalizationDto>?,
        override val teamShortTitle: List<LocalizationDto>?,
        override val imageAssets: List<String>?,
        override val rating: List<RatingDto>?,
        override val networkName: String?,
        override val entitlements: List<EntitlementDto>?,
        override val tags: List<String>?,
        override val providerName: String?,
        override val drmProvider: String?,
        override val description: List<LocalizationDto>?,
        override val longDescription: List<LocalizationDto>?,
        override val genres: List<LocalizationMultiDto>?,
        override val keywords: List<LocalizationDto>?,
        override val zones: List<String>?,
        val createdDateTime: String?,
        val updatedDateTime: String?,
        val approvalStatus: String?,
        val assetCmsStatus: String?,
        val catalogAvailabilityEndDateTime: String?,
        override val catalogAvailabilityStartDateTime: String?,
        val localizedTags: List<LocalizationDto>?,
        val licenseWindowEnd: String?,
        val licenseWindowStart: String?,
        val localizedCast: List<CastDto>?,
        val localizedCrew: List<PersonDto>?,
        val localizedWriter: List<PersonDto>?,
        val localizedDirector: List<PersonDto>?,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val seriesId: String?,
        val seasonId: String?,
        val localizedSeriesTitle: List<LocalizationDto>?,
        val localizedSeasonTitle: List<LocalizationDto>?,
        val releaseYear: Int?,
        val runtimeInSeconds: Int?,
        val advisory: List<String>?,
        val award: List<AwardDto>?,
        val closedCaptioning: String?,
        val videoQuality: String?,
        val audioQuality: String?,
        val markers: List<MarkerDto>?,
        val downloadFileSize: List<DownloadFileSizeDto>?,
        val navigationURI: String?,
        val spriteGridImages: List<SpriteGridImagesDto>?,
        val gameId: String?,
        val sourceId: String?,
        val callSign: String?,
        val channelNumber: Int?,
        val isDVREnabled: Boolean?,
        val durationDVR: Int?,
        val dynamicAdProvider: List<DynamicAdProviderDto>?,
        val adEnabled: String?,
        val programType: String?,
        val programSubType: String?,
        val teamInformation: List<TeamInformationDto>?,
        val venueLocalizedName: List<LocalizationDto>?,
        val venueCity: String?,
        val venueCountry: String?,
        val gameStatsExtId: String?,
        override val sportType: String?,
        override val sportLeague: String?,
        val eventStart: String?,
        val eventEnd: String?,
        val channelType: String?,
        val primaryChannelId: String?,
        val parentChannelId: List<String>?,
        val channel: EpgChannelDto?,
        val scheduleStart: String?,
        val scheduleEnd: String?,
        val adCuePoint: List<AdCuePointDto>?,
        val eventId: String?,
        val durationInMinutes: Int?,
        val programId: String?,
        val program: ProgramTypeDto?,
        val featureEvent: String?,
        val liveEvent: String?,
        val networkIdentifier: Int?,
        val categoryType: String?,
        val episodeType: String?,
        val localizedEventTitle: List<LocalizationDto>?,
        val localisedEpisodeTitle: List<LocalizationDto>?,
        val primaryTeamColor: String?,
        val localisedTeamShortName: List<LocalizationDto>?,
        val purchaseConfiguration: List<PurchaseConfigurationDto>?,
        val purchaseType: String?,
        val homeTeam: String?,
        val awayTeam: String?,
        val gameTeams: List<String>?,
        val lock: Boolean?,
        val teamIdentifier: String?,
        val teamCode: String?,
        val teamStatsExternalIdentifier: String?,
        val teamRegionName: String?,
        val teamRegionCode: String?,
        val teamColor: String?
    ) : ItemDetailsDto

    /**
     * This returns the same content-polymorphic object as the annotation above. Code that asks the
     * companion for a serializer therefore gets the "cty"-based selection, not a subtype
     * serializer.
     */
    companion object {
        fun serializer(): KSerializer<ItemDetailsDto> = ItemDetailsSerializer
    }

}
