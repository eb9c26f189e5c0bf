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
 * Putting the serializer on the interface means any property or list typed as ItemDetailsDto picks
 * its variant from the content automatically. No caller has to pass the serializer.
 */
@Serializable(ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {
    /**
     * "cty" is read only to pick a variant. Neither variant declares it as a property, so decoding
     * fails with an unknown-key error unless the Json instance sets ignoreUnknownKeys = true.
     * Encoding writes no "cty" and no class discriminator either.
     */
    object ItemDetailsSerializer: JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        // The "cty" field decides which variant the item is decoded as
        override fun selectSerializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // A missing "cty" becomes an empty string instead of failing here. A JSON null gives
            // JsonNull, whose content is the text "null". An array or object under "cty" makes
            // jsonPrimitive throw, and a non-object item makes jsonObject throw.
            val type = PlaybackType.from(element.jsonObject["cty"]?.jsonPrimitive?.content ?: "")
            return when (type) {
                // Only AiringType maps to EpgSchedule. Every other value, including ones
                // PlaybackType does not recognise, falls through to Generic, so new content types
                // decode leniently instead of failing.
                PlaybackType.AiringType -> EpgSchedule.serializer()
                else -> Generic.serializer()
            }
        }
    }

    /**
     * No property here has a default. Under a default Json setup every key must therefore appear
     * in the input, even the nullable ones; otherwise a MissingFieldException is thrown. Treating
     * absent nullable keys as null needs explicitNulls = false. Unlike Generic, id and key must
     * also be non-null strings.
     */
    @Serializable
    class EpgSchedule(private val id: String,
                      private val key: String,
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
                      private val description: List<LocalizationDto>?,
                      private val longDescription: List<LocalizationDto>?,
                      private val genres: List<LocalizationMultiDto>?,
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
                      private val runtimeInSeconds: Int?,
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
                      private val sourceId: String?,
                      private val callSign: String?,
                      private val parentChannelId: List<String>?,
                      private val channel: EpgChannelDto?,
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
                      private val teamColor: String?) : ItemDetailsDto

    @Serializable
    class Generic(private val id: String?,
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
                  private val runtimeInSeconds: Int?,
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
                   private val teamColor: String?): ItemDetailsDto
}

// Class having purchase configuration details of the item
@Serializable
data class PurchaseConfigurationDto(
    private val cd: String? = null,
    private val type: String? = null,
    private val bundleType: String? = null,
    private val configuration: List<ConfigurationDto>? = null
) {
    fun getCd() = cd
    fun getType() = type
    fun getBundleType() = bundleType
    /**
     * Unlike the other getters in this class, this one turns a missing list into an empty one, so
     * callers can iterate without a null check.
     */
    fun getConfiguration() = configuration.orEmpty()
}

/**
 * Every property in these nested DTOs defaults to null, so missing keys decode to null whatever
 * the Json configuration is. This differs from the two item variants above.
 */
@Serializable
data class ConfigurationDto(
    private val id: String? = null,
    private val type: String? = null
) {
    fun getId() = id
    fun getType() = type
}

@Serializable
data class AdCuePointDto(
    private val id: String? = null,
    private val endTime: String? = null,
    private val startTime: String? = null,
    private val provider: String? = null
) {
    /**
     * Missing values come back as empty strings, so callers cannot tell an absent field from one
     * sent as "". The start and end times stay raw strings and are not parsed here.
     */
    fun getID(): String = id.orEmpty()

    fun getEndTime(): String = endTime.orEmpty()

    fun getStartTime(): String = startTime.orEmpty()

    fun getProvider(): String  = provider.orEmpty()
}

@Serializable
data class DynamicAdProviderDto(
    private val dartCustomParams:  DartCustomParamsDto? = null,
    private val key: String? = null,
    private val provider: String? = null
) {
    /**
     * This getter stays nullable while key and provider fall back to empty strings, so callers
     * must check it before reading its parameters.
     */
    fun getDartCustomParams(): DartCustomParamsDto? = dartCustomParams

    fun getKey(): String = key.orEmpty()

    fun getProvider(): String = provider.orEmpty()
}

@Serializable
data class DartCustomParamsDto(
    private val iu: String? = null,
    private val keyPath: String? = null,
    private val videoTags: List<String>? = null
) {
    fun getIu(): String = iu.orEmpty()

    fun getKeyPath(): String = keyPath.orEmpty()

    /**
     * A missing tag list is returned as empty, matching the string getters in this class, which
     * return "" for missing values.
     */
    fun getVideoTags(): List<String> = videoTags.orEmpty()
}

@Serializable
data class ProgramTypeDto(
    private val type: String? = null,
    private val localization: List<LocalizationDto>? = null
) {
    /**
     * The type keeps its null while the localization list falls back to empty, so a program can
     * have no type but still be iterated safely.
     */
    fun getType(): String? = type

    fun getLocalization(): List<LocalizationDto> = localization.orEmpty()
}

/**
 * Every getter here passes nulls through, including teamLogo. Callers must null-check the list
 * before iterating, unlike the empty-list fallbacks elsewhere.
 */
@Serializable
data class TeamInformationDto(
    private val city: String? = null,
    private val id: String? = null,
    private val location: LocalizationDto? = null,
    private val name: String? = null,
    private val record: String? = null,
    private val statsId: String? = null,
    private val teamColor: String? = null,
    private val teamCode: String? = null,
    private val teamLogo: List<TeamImageTypeDto>? = null,
    private val teamRegionCode: String? = null
) {
    fun getTeamCity(): String? = city

    fun getTeamId(): String? = id

    fun getLocation(): LocalizationDto? = location

    fun getTeamName(): String? = name

    fun getTeamRecord(): String? = record

    fun getTeamStatsId(): String? = statsId

    fun getTeamColor(): String? = teamColor

    fun getTeamCode(): String? = teamCode

    fun getTeamLogo(): List<TeamImageTypeDto>? = teamLogo

    fun getTeamRegionCode(): String? = teamRegionCode
}

/**
 * Height and width are optional integers and are not checked against each other or against zero.
 */
@Serializable
data class TeamImageTypeDto(
    private val url: String? = null,
    private val height: Int? = null,
    private val width: Int? = null,
    private val imageType: String? = null
) {
    fun getUrl(): String? = url

    fun getHeight(): Int? = height

    fun getWidth(): Int? = width

    fun getImageType(): String? = imageType
}

/**
 * Start and end times are kept as the raw strings from the input; no time format is checked during
 * decoding.
 */
@Serializable
data class MarkerDto(
    private val endTime: String? = null,
    private val startTime: String? = null,
    private val tagType: String? = null,
    private val viewPosition: Int? = null
) {
    fun getEndTime(): String? = endTime

    fun getStartTime(): String? = startTime

    fun getTagType(): String? = tagType

    fun getViewPosition(): Int? = viewPosition
}

/**
 * Column count and image sizes may each be null, so callers must check all of them before doing
 * any grid arithmetic.
 */
@Serializable
data class SpriteGridImagesDto(
    private val url: String? = null,
    private val numberOfColumns: Int? = null,
    private val imageHeight: Int? = null,
    private val imageWidth: Int? = null
) {
    fun getUrl(): String? = url

    fun getNumberOfColumns(): Int? = numberOfColumns

    fun getImageHeight(): Int? = imageHeight

    fun getImageWidth(): Int? = imageWidth
}

/**
 * The value is a Long, so sizes above Int range decode without overflow.
 */
@Serializable
data class DownloadFileSizeDto(
    private val key: String? = null,
    private val value: Long? = null
) {
    fun getKey(): String? = key

    fun getValue(): Long? = value
}

/**
 * Every field is optional, and the title list is returned as-is, so it can be null.
 */
@Serializable
data class AwardDto(
    private val title: List<LocalizationDto>? = null,
    private val event: String? = null,
    private val year: Int? = null,
    private val category: String? = null,
    private val `object`: String? = null,
    private val result: String? = null
) {
    fun getTitles(): List<LocalizationDto>? = title

    fun getEvent(): String? = event

    fun getYear(): Int? = year

    fun getCategory(): String? = category

    /**
     * The backticks are needed because object is a Kotlin keyword. The JSON key is still "object".
     */
    fun getObject(): String? = `object`

    fun getResult(): String? = result
}

/*
* Local classes used by ItemDetailsDto:
* 1) CastDto is the data of localizedCast
* 2) PersonDto is the data of localizedCrew, localizedWriter and localizedDirector
* 3) RatingDto is the data of rating
* */
@Serializable
data class CastDto(
    private val title: List<LocalizationDto?>? = null,
    private val id: String? = null,
    private val type: String? = null
) {
    /**
     * Only a missing list becomes empty. Null entries inside the list are kept, so callers must
     * still skip or handle null elements.
     */
    fun getTitle(): List<LocalizationDto?> = title ?: listOf()

    fun getId(): String? = id

    fun getType(): String? = type
}

@Serializable
data class PersonDto(
    private val name: List<LocalizationDto?>? = null,
    private val id: String? = null,
    private val type: String? = null
) {
    /**
     * Same rule as CastDto.getTitle: a missing list becomes empty, but null entries inside it are
     * passed through unchanged.
     */
    fun getName(): List<LocalizationDto?> = name ?: listOf()

    fun getId(): String? = id

    fun getType(): String? = type
}

@Serializable
data class RatingDto(
    private val `public`: Boolean? = null,
    private val category: String? = null,
    private val type: String? = null
) {
    /**
     * The backticks keep the property name identical to the JSON key "public".
     */
    fun getPublic(): Boolean? = `public`

    fun getCategory(): String? = category

    fun getType(): String? = type
}
