package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import rgh.xj.f
import rgh.xj.h

/**
 * Decoding into ItemDetailsDto always goes through ItemDetailsSerializer, which chooses the
 * concrete class from the JSON content.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {
    /**
     * This is the only member here that cannot be null, so every subtype must always provide it.
     */
    val id: String
    /**
     * The serializer picks the subtype from the raw "cty" value in the JSON, not from this
     * property.
     */
    val contentType: String?
    val description: List<LocalizationDto>?
    val entitlements: List<EntitlementDto>?
    val externalId: String?
    val networkName: String?
    val imageAssets: List<String>?
    val genres: List<LocalizationMultiDto>?
    val longDescription: List<LocalizationDto>?
    val keywords: List<LocalizationDto>?
    val zones: List<String>?
    val title: List<LocalizationDto>?

    @Serializable
    data class Generic(
        /**
         * The unique identifier of the item.
         */
        override val id: String,

        /**
         * Identifier representing the partnerId and
         * unique identifier of the item
         */
        val key: String?,

        /**
         * Set to true if download is enabled for the Item.
         */
        val allowDownload: Boolean?,

        /**
         * Identifies the type of storefront.
         */
        val storefrontType: String?,

        /**
         * The resource name.
         */
        val resourceName: String?,

        /**
         * Lifecycle status.
         */
        val publicationStatus: String?,

        /**
         * The main content type.
         */
        override val contentType: String?,

        /**
         * The package id.
         */
        val packageId: String?,
        override val externalId: String?,

        /**
         * Localized title per locale.
         */
        override val title: List<LocalizationDto>?,

        /**
         * Localized short title per locale.
         */
        val teamShortTitle: List<LocalizationDto>?,

        /**
         * Asset images or the URL identifiers for images.
         */
        override val imageAssets: List<String>?,

        /**
         * Content ratings.
         */
        val rating: List<RatingDto>?,

        /**
         * Content provider.
         */
        override val networkName: String?,

        /**
         * Entitlement informations for the item.
         */
        override val entitlements: List<EntitlementDto>?,

        /**
         * Tags belonging to the item.
         */
        val tags: List<String>?,

        /**
         * Supported DRM providers.
         */
        val providerName: String?,

        /**
         * Supported DRM license acquisition server URL.
         */
        val drmProvider: String?,

        /**
         * Genre information.
         */
        override val genres: List<LocalizationMultiDto>?,

        /**
         * Localized description per locale.
         */
        override val description: List<LocalizationDto>?,

        /**
         * Additional information about the item.
         */
        override val longDescription: List<LocalizationDto>?,
        override val keywords: List<LocalizationDto>?,
        override val zones: List<String>?,

        /**
         * Timestamp of when the item was first created.
         */
        private val createdDateTime: String?,

        /**
         * Last modified date and time.
         */
        private val updatedDateTime: String?,

        /**
         * The status of a content approval workflow.
         */
        private val approvalStatus: String?,

        /**
         * CMS Status of the asset.
         */
        private val assetCmsStatus: String?,

        /**
         * Catalog item availability end DateTime.
         */
        private val catalogAvailabilityEndDateTime: String?,

        /**
         * Catalog item availability start DateTime.
         */
        val catalogAvailabilityStartDateTime: String?,

        /**
         * Localized tags per locale.
         */
        private val localizedTags: List<LocalizationDto>?,

        /**
         * License window end DateTime of the content.
         */
        private val licenseWindowEnd: String?,

        /**
         * License window start DateTime of the content.
         */
        private val licenseWindowStart: String?,
        private val localizedCast: List<CastDto>?,
        private val localizedCrew: List<PersonDto>?,
        private val localizedWriter: List<PersonDto>?,
        private val localizedDirector: List<PersonDto>?,

        /**
         * Season number.
         */
        private val seasonNumber: Int?,

        /**
         * Episode number.
         */
        private val episodeNumber: Int?,

        /**
         * Series ID of the content.
         */
        val seriesId: String?,

        /**
         * Season ID of the content.
         */
        private val seasonId: String?,
        private val localizedSeriesTitle: List<LocalizationDto>?,
        private val localizedSeasonTitle: List<LocalizationDto>?,

        /**
         * Release year of the content.
         */
        private val releaseYear: Int?,
        val sortOrder: Int?,
        private val advisory: List<String>?,

        /**
         * Awards won by the artists.
         */
        private val award: List<AwardDto>?,

        /**
         * Contains the actual list of closed caption files associated with the asset
         * and their Origin URL.
         */
        private val closedCaptioning: String?,

        /**
         * Video quality of the Item.
         */
        private val videoQuality: String?,

        /**
         * Audio quality of the item.
         */
        private val audioQuality: String?,
        private val markers: List<MarkerDto>?,
        private val downloadFileSize: List<DownloadFileSizeDto>?,

        /**
         * Asset navigation URI.
         */
        private val navigationURI: String?,

        /**
         * List of sprite grid images.
         */
        private val spriteGridImages: List<SpriteGridImagesDto>?,

        /**
         * Type of sport.
         */
        val sportType: String?,

        /**
         * Sports league.
         */
        val sportLeague: String?,

        /**
         * The game id for sports or event.
         */
        private val gameId: String?,

        /**
         * The source id.
         */
        private val sourceId: String?,

        /**
         * The call sign.
         */
        private val callSign: String?,

        /**
         * The channel number.
         */
        private val channelNumber: Int?,

        /**
         * Returns DVR is enabled.
         */
        private val isDVREnabled: Boolean?,

        /**
         * The duration DVR.
         */
        private val durationDVR: Int?,

        /**
         * Dynamic ad provider.
         */
        private val dynamicAdProvider: List<DynamicAdProviderDto>?,

        /**
         * Returns true if ad is enabled.
         */
        private val adEnabled: String?,

        /**
         * The program type.
         */
        private val programType: String?,

        /**
         * The program subtype.
         */
        private val programSubType: String?,

        /**
         * List of team information objects
         */
        val teamInformation: List<TeamInformationDto>?,

        /**
         * The venue localized name.
         */
        val venueLocalizedName: List<LocalizationDto>?,

        /**
         * The venue city.
         */
        val venueCity: String?,

        /**
         * The venue country.
         */
        val venueCountry: String?,

        /**
         * The game statistics external identifier.
         */
        private val gameStatsExtId: String?,

        /**
         * The event start.
         */
        private val eventStart: String?,

        /**
         * The event end.
         */
        private val eventEnd: String?,

        /**
         * The DVR orchestration channel type.
         */
        private val channelType: String?,

        /**
         * The DVR orchestration primary channel identifier.
         */
        private val primaryChannelId: String?,

        /**
         * The DVR orchestration parent channel identifiers.
         */
        private val parentChannelId: List<String>?,

        /**
         * The DVR orchestration copyright holder.
         */
        private val copyrightHolder: String?,

        /**
         * The DVR orchestration epg schedule start.
         */
        private val scheduleStart: String?,

        /**
         * The DVR orchestration epg schedule end.
         */
        private val scheduleEnd: String?,

        /**
         * The DVR orchestration ad cue points.
         */
        private val adCuePoint: List<AdCuePointDto>?,

        /**
         * The id.
         */
        private val eventId: String?,

        /**
         * The duration in minutes.
         */
        private val durationInMinutes: Int?,

        /**
         * The program id for sports or event.
         */
        private val programId: String?,

        /**
         * The program for sports or event.
         */
        private val program: ProgramTypeDto?,

        /**
         * The featured event.
         */
        private val featureEvent: String?,

        /**
         * The live event.
         */
        private val liveEvent: String?,

        /**
         * The network identifier.
         */
        private val networkIdentifier: Int?,

        /**
         * The category type.
         */
        private val categoryType: String?,

        /**
         * The episode type.
         */
        private val episodeType: String?,

        /**
         * The event title per locale.
         */
        private val localizedEventTitle: List<LocalizationDto>?,

        /**
         * The event episode title per locale.
         */
        private val localisedEpisodeTitle: List<LocalizationDto>?,

        /**
         * The primary team color.
         */
        private val primaryTeamColor: String?,

        /**
         * The event Short title per locale.
         */
        private val localisedTeamShortName: List<LocalizationDto>?,

        /**
         * Purchase configuration details.
         */
        private val purchaseConfiguration: List<PurchaseConfigurationDto>?,

        /**
         * The purchase type.
         */
        private val purchaseType: String?,

        /**
         * The home team name.
         */
        private val homeTeam: String?,

        /**
         * The away team name.
         */
        private val awayTeam: String?,

        /**
         * The game teams.
         */
        private val gameTeams: List<String>?,

        /**
         * The lock.
         */
        private val lock: Boolean?,

        /**
         * The team identifier.
         */
        val teamIdentifier: String?,

        /**
         * The team code.
         */
        val teamCode: String?,

        /**
         * The team stats external identifier.
         */
        val teamStatsExternalIdentifier: String?,

        /**
         * The region name.
         */
        val teamRegionName: String?,

        /**
         * The region code.
         */
        val teamRegionCode: String?,

        /**
         * The team color.
         */
        val teamColor: String?

    ) : ItemDetailsDto

    /**
     * Picks the serializer from the item's content type.
     */
    object ItemDetailsSerializer : f<ItemDetailsDto>(ItemDetailsDto::class) {
        /**
         * The JSON key whose value picks the subtype. It must match the key in the payload
         * exactly, or every item falls through to Generic.
         */
        private val ITEM_TYPE = "cty"

        /**
         * Receives the raw JSON before any decoding and returns the serializer to use for it. The
         * type is chosen from the JSON alone, not from any decoded property.
         */
        override fun a(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // A missing "cty" key, or a value that yields null, becomes an empty string rather
            // than null, so PlaybackType.from always receives a String.
            val type =
                h.j(element)[ITEM_TYPE]?.let { h.k(it)?.f() } ?: ""

            // Only AiringType selects EpgSchedule. Every other playback type, including values
            // PlaybackType.from does not recognise, decodes as Generic. A new subtype needs its
            // own branch here or it will be read as Generic.
            return when (PlaybackType.from(type)) {
                // The return type is KSerializer<out ItemDetailsDto>, so EpgSchedule must
                // implement ItemDetailsDto for this branch to compile.
                PlaybackType.AiringType -> EpgSchedule.serializer()
                else -> Generic.serializer()
            }

        }
    }
}
