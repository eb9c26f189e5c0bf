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
 * Decoding an ItemDetailsDto anywhere goes through the content-based selector below, so the JSON
 * needs no class discriminator. Only the Json format can use this serializer. The chosen class
 * then decodes the whole object, including "cty", which neither class declares, so the Json
 * instance must accept unknown keys.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {
    /**
     * Both implementations expose these getters, so callers can read them without knowing which
     * subtype the selector picked.
     */
    fun getDescription2(): String?
    fun getLive(): Boolean?

    @Serializable
    class EpgSchedule(


        private val description2: String?,
        private val live: Boolean?,

        ) : ItemDetailsDto {


        // Returns the decoded value as is. It is null when the JSON key held null.
        override fun getDescription2(): String? {
            return description2
        }


        override fun getLive(): Boolean? {
            return live
        }


    }

    /**
     * All fields are nullable except id, but none has a default value. With the default Json
     * settings every key must therefore be present, even if its value is null, or decoding fails.
     * Only explicitNulls = false lets absent keys read as null.
     */
    @Serializable
    class Generic(
        private val id: String, // Required (All) this has to be a string
        private val key: String?,
        private val allowDownload: Boolean?,
        private val storefrontType: String?,
        private val resourceName: String?,
        private val publicationStatus: String?,
        private val contentType: String?,
        private val packageId: String?,
        private val externalId: String?,
        private val title: List<LocalizationDto>?,
        private val teamShortTitle: List<LocalizationDto>?,
        private val imageAssets: List<String>?,
        private val rating: List<RatingDto>?,
        private val networkName: String?,
        private val entitlements: List<EntitlementDto>?,
        private val tags: List<String>?,
        private val providerName: String?,
        private val drmProvider: String?,
        private val genres: List<LocalizationMultiDto>?,
        private val description: List<LocalizationDto>?,
        private val longDescription: List<LocalizationDto>?,
        private val keywords: List<LocalizationDto>?,
        private val zones: List<String>?,
        private val createdDateTime: String?,
        private val updatedDateTime: String?,
        private val approvalStatus: String?,
        private val assetCmsStatus: String?,
        private val catalogAvailabilityEndDateTime: String?,
        private val catalogAvailabilityStartDateTime: String?,
        private val localizedTags: List<LocalizationDto>?,
        private val licenseWindowEnd: String?,
        private val licenseWindowStart: String?,
        private val localizedCast: List<CastDto>?,
        private val localizedCrew: List<PersonDto>?,
        private val localizedWriter: List<PersonDto>?,
        private val localizedDirector: List<PersonDto>?,
        private val seasonNumber: Int?,

        private val episodeNumber: Int?,
        private val seriesId: String?,
        private val seasonId: String?,
        private val localizedSeriesTitle: List<LocalizationDto>?,
        private val localizedSeasonTitle: List<LocalizationDto>?,
        private val releaseYear: Int?,
        private val seasonCount: Int?,
        private val advisory: List<String>?,
        private val award: List<AwardDto>?,
        private val closedCaptioning: String?,
        private val videoQuality: String?,
        private val audioQuality: String?,
        private val markers: List<MarkerDto>?,
        private val downloadFileSize: List<DownloadFileSizeDto>?,
        private val navigationURI: String?,
        private val spriteGridImages: List<SpriteGridImagesDto>?,
        private val sportType: String?,
        private val sportLeague: String?,
        private val gameId: String?,
        private val sourceId: String?,
        private val callSign: String?,
        private val channelNumber: Int?,
        private val isDVREnabled: Boolean?,
        private val durationDVR: Int?,
        private val dynamicAdProvider: List<DynamicAdProviderDto>?,
        private val adEnabled: String?,
        private val programType: String?,
        private val programSubType: String?,
        private val teamInformation: List<TeamInformationDto>?,
        private val venueLocalizedName: List<LocalizationDto>?,
        private val venueCity: String?,
        private val venueCountry: String?,
        private val gameStatsExtId: String?,
        private val eventStart: String?,
        private val eventEnd: String?,
        private val channelType: String?,
        private val primaryChannelId: String?,
        private val parentChannelId: List<String>?,
        private val copyrightHolder: String?,
        private val scheduleStart: String?,
        private val scheduleEnd: String?,
        private val adCuePoint: List<AdCuePointDto>?,
        private val eventId: String?,
        private val durationInMinutes: Int?,
        private val programId: String?,
        private val program: ProgramTypeDto?,
        private val featureEvent: String?,
        private val liveEvent: String?,
        private val networkIdentifier: Int?,
        private val categoryType: String?,
        private val episodeType: String?,
        private val localizedEventTitle: List<LocalizationDto>?,
        private val localisedEpisodeTitle: List<LocalizationDto>?,
        private val primaryTeamColor: String?,
        private val localisedTeamShortName: List<LocalizationDto>?,
        private val purchaseConfiguration: List<PurchaseConfigurationDto>?,
        private val purchaseType: String?,
        private val homeTeam: String?,
        private val awayTeam: String?,
        private val gameTeams: List<String>?,
        private val lock: Boolean?,
        private val teamIdentifier: String?,
        private val teamCode: String?,
        private val teamStatsExternalIdentifier: String?,
        private val teamRegionName: String?,
        private val teamRegionCode: String?,
        private val teamColor: String?,

        ) : ItemDetailsDto {
        override fun getDescription2(): String? {
            return storefrontType
        }

        override fun getLive(): Boolean? {
            return allowDownload
        }


        fun getAwayTeam(): String? {
            return awayTeam
        }

        // Returns the raw start string unparsed. Callers must parse it and handle null.
        fun getCatalogAvailabilityStart(): String? {
            return catalogAvailabilityStartDateTime
        }

        fun getCategoryType(): String? {
            return categoryType
        }

        fun getDrmProvider(): String? {
            return drmProvider
        }

        fun getEpisodeNumber(): Int? {
            return episodeNumber
        }

        fun getEventEnd(): String? {
            return eventEnd
        }

        fun getEventStart(): String? {
            return eventStart
        }

        fun getHomeTeam(): String? {
            return homeTeam
        }

        fun getKey(): String? {
            return key
        }


        // This folds every constructor field into the hash in declaration order. A new field needs
        // its own line here, or two items that differ only in that field get the same hash.
        override fun hashCode(): Int {
            // Seeding with id is safe without a null check because id is the only non-nullable
            // field.
            var priority = id.hashCode()

            // Each step is h * 31 + fieldHash, and Int overflow wraps silently. For id "a" (hash
            // 97) and a null key, the first step gives 97 * 31 + 0 = 3007. A null field adds 0, so
            // seasonNumber = null and seasonNumber = 0 contribute the same amount.
            priority = priority * 31 + (key?.hashCode() ?: 0)
            priority = priority * 31 + (allowDownload?.hashCode() ?: 0)
            priority = priority * 31 + (storefrontType?.hashCode() ?: 0)
            priority = priority * 31 + (resourceName?.hashCode() ?: 0)
            priority = priority * 31 + (publicationStatus?.hashCode() ?: 0)
            priority = priority * 31 + (contentType?.hashCode() ?: 0)
            priority = priority * 31 + (packageId?.hashCode() ?: 0)
            priority = priority * 31 + (externalId?.hashCode() ?: 0)
            // List fields hash by their elements in order. Two lists with the same entries in a
            // different order give different results.
            priority = priority * 31 + (title?.hashCode() ?: 0)
            priority = priority * 31 + (teamShortTitle?.hashCode() ?: 0)
            priority = priority * 31 + (imageAssets?.hashCode() ?: 0)
            priority = priority * 31 + (rating?.hashCode() ?: 0)
            priority = priority * 31 + (networkName?.hashCode() ?: 0)
            priority = priority * 31 + (entitlements?.hashCode() ?: 0)
            priority = priority * 31 + (tags?.hashCode() ?: 0)
            priority = priority * 31 + (providerName?.hashCode() ?: 0)
            priority = priority * 31 + (drmProvider?.hashCode() ?: 0)
            priority = priority * 31 + (genres?.hashCode() ?: 0)
            priority = priority * 31 + (description?.hashCode() ?: 0)
            priority = priority * 31 + (longDescription?.hashCode() ?: 0)
            priority = priority * 31 + (keywords?.hashCode() ?: 0)
            priority = priority * 31 + (zones?.hashCode() ?: 0)
            priority = priority * 31 + (createdDateTime?.hashCode() ?: 0)
            priority = priority * 31 + (updatedDateTime?.hashCode() ?: 0)
            priority = priority * 31 + (approvalStatus?.hashCode() ?: 0)
            priority = priority * 31 + (assetCmsStatus?.hashCode() ?: 0)
            priority = priority * 31 + (catalogAvailabilityEndDateTime?.hashCode() ?: 0)
            priority = priority * 31 + (catalogAvailabilityStartDateTime?.hashCode() ?: 0)
            priority = priority * 31 + (localizedTags?.hashCode() ?: 0)
            priority = priority * 31 + (licenseWindowEnd?.hashCode() ?: 0)
            priority = priority * 31 + (licenseWindowStart?.hashCode() ?: 0)
            priority = priority * 31 + (localizedCast?.hashCode() ?: 0)
            priority = priority * 31 + (localizedCrew?.hashCode() ?: 0)
            priority = priority * 31 + (localizedWriter?.hashCode() ?: 0)
            priority = priority * 31 + (localizedDirector?.hashCode() ?: 0)
            priority = priority * 31 + (seasonNumber?.hashCode() ?: 0)
            priority = priority * 31 + (episodeNumber?.hashCode() ?: 0)
            priority = priority * 31 + (seriesId?.hashCode() ?: 0)
            priority = priority * 31 + (seasonId?.hashCode() ?: 0)
            priority = priority * 31 + (localizedSeriesTitle?.hashCode() ?: 0)
            priority = priority * 31 + (localizedSeasonTitle?.hashCode() ?: 0)
            priority = priority * 31 + (releaseYear?.hashCode() ?: 0)
            priority = priority * 31 + (seasonCount?.hashCode() ?: 0)
            priority = priority * 31 + (advisory?.hashCode() ?: 0)
            priority = priority * 31 + (award?.hashCode() ?: 0)
            priority = priority * 31 + (closedCaptioning?.hashCode() ?: 0)
            priority = priority * 31 + (videoQuality?.hashCode() ?: 0)
            priority = priority * 31 + (audioQuality?.hashCode() ?: 0)
            priority = priority * 31 + (markers?.hashCode() ?: 0)
            priority = priority * 31 + (downloadFileSize?.hashCode() ?: 0)
            priority = priority * 31 + (navigationURI?.hashCode() ?: 0)
            priority = priority * 31 + (spriteGridImages?.hashCode() ?: 0)
            priority = priority * 31 + (sportType?.hashCode() ?: 0)
            priority = priority * 31 + (sportLeague?.hashCode() ?: 0)
            priority = priority * 31 + (gameId?.hashCode() ?: 0)
            priority = priority * 31 + (sourceId?.hashCode() ?: 0)
            priority = priority * 31 + (callSign?.hashCode() ?: 0)
            priority = priority * 31 + (channelNumber?.hashCode() ?: 0)
            priority = priority * 31 + (isDVREnabled?.hashCode() ?: 0)
            priority = priority * 31 + (durationDVR?.hashCode() ?: 0)
            priority = priority * 31 + (dynamicAdProvider?.hashCode() ?: 0)
            priority = priority * 31 + (adEnabled?.hashCode() ?: 0)
            priority = priority * 31 + (programType?.hashCode() ?: 0)
            priority = priority * 31 + (programSubType?.hashCode() ?: 0)
            priority = priority * 31 + (teamInformation?.hashCode() ?: 0)
            priority = priority * 31 + (venueLocalizedName?.hashCode() ?: 0)
            priority = priority * 31 + (venueCity?.hashCode() ?: 0)
            priority = priority * 31 + (venueCountry?.hashCode() ?: 0)
            priority = priority * 31 + (gameStatsExtId?.hashCode() ?: 0)
            priority = priority * 31 + (eventStart?.hashCode() ?: 0)
            priority = priority * 31 + (eventEnd?.hashCode() ?: 0)
            priority = priority * 31 + (channelType?.hashCode() ?: 0)
            priority = priority * 31 + (primaryChannelId?.hashCode() ?: 0)
            priority = priority * 31 + (parentChannelId?.hashCode() ?: 0)
            priority = priority * 31 + (copyrightHolder?.hashCode() ?: 0)
            priority = priority * 31 + (scheduleStart?.hashCode() ?: 0)
            priority = priority * 31 + (scheduleEnd?.hashCode() ?: 0)
            priority = priority * 31 + (adCuePoint?.hashCode() ?: 0)
            priority = priority * 31 + (eventId?.hashCode() ?: 0)
            priority = priority * 31 + (durationInMinutes?.hashCode() ?: 0)
            priority = priority * 31 + (programId?.hashCode() ?: 0)
            priority = priority * 31 + (program?.hashCode() ?: 0)
            priority = priority * 31 + (featureEvent?.hashCode() ?: 0)
            priority = priority * 31 + (liveEvent?.hashCode() ?: 0)
            priority = priority * 31 + (networkIdentifier?.hashCode() ?: 0)
            priority = priority * 31 + (categoryType?.hashCode() ?: 0)
            priority = priority * 31 + (episodeType?.hashCode() ?: 0)
            priority = priority * 31 + (localizedEventTitle?.hashCode() ?: 0)
            priority = priority * 31 + (localisedEpisodeTitle?.hashCode() ?: 0)
            priority = priority * 31 + (primaryTeamColor?.hashCode() ?: 0)
            priority = priority * 31 + (localisedTeamShortName?.hashCode() ?: 0)
            priority = priority * 31 + (purchaseConfiguration?.hashCode() ?: 0)
            priority = priority * 31 + (purchaseType?.hashCode() ?: 0)
            priority = priority * 31 + (homeTeam?.hashCode() ?: 0)
            priority = priority * 31 + (awayTeam?.hashCode() ?: 0)
            priority = priority * 31 + (gameTeams?.hashCode() ?: 0)
            priority = priority * 31 + (lock?.hashCode() ?: 0)
            priority = priority * 31 + (teamIdentifier?.hashCode() ?: 0)
            priority = priority * 31 + (teamCode?.hashCode() ?: 0)
            priority = priority * 31 + (teamStatsExternalIdentifier?.hashCode() ?: 0)
            priority = priority * 31 + (teamRegionName?.hashCode() ?: 0)
            priority = priority * 31 + (teamRegionCode?.hashCode() ?: 0)
            priority = priority * 31 + (teamColor?.hashCode() ?: 0)


            // The result depends on field order as well as content, so reordering these lines
            // changes every stored hash value.
            return priority
        }


    }

    /**
     * This is a singleton, referenced from the annotation on ItemDetailsDto, and it keeps no state
     * between calls.
     */
    object ItemDetailsSerializer :   JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {


        // The "cty" field picks the concrete type: airing items are EPG schedules, the rest are generic.
        override fun selectSerializer(element: JsonElement): KSerializer<out ItemDetailsDto> {


            // A missing "cty" key becomes an empty string, so the lookup always gets a non-null
            // argument. If the element is not a JSON object, or "cty" holds an object or array,
            // this throws instead of falling back. A JSON null here yields the text "null", not
            // the empty fallback.
            val cty =  element.jsonObject["cty"]?.jsonPrimitive?.content ?:""
            // Only AiringType selects EpgSchedule. Every other result goes to Generic, including
            // codes this check does not recognise.
            if (PlaybackType.from(cty) == PlaybackType.AiringType) {

                return EpgSchedule.serializer()
            }
            // Generic needs a string "id", so a non-airing item without one fails to decode rather
            // than becoming an EpgSchedule.
            return Generic.serializer()
        }



    }

}
