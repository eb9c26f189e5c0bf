/*
 * Models the kinds of content the app shows as one sealed hierarchy, each case wrapping a
 * SharedMetadata record and, in most cases, analytics data. The base class keeps the metadata
 * privately and reads ids, availability windows, localized text and image names from it, so
 * callers can handle any case the same way. Live events and teams add team data that feeds team
 * names and team image paths, and the stats-row and EPG checks choose behaviour by case and
 * content type.
 */
package app.content

import app.analytics3.AnalyticMetadata
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.image.imageUrl
import app.playback.state.LivePlaybackMode
import device.DeviceType2 as DeviceType
import kotlinx.datetime.LocalDateTime

sealed class ContentItem(
    private val metadata: SharedMetadata,
    open val analyticMetadata: AnalyticMetadata = AnalyticMetadata.Empty,
) {

    /**
     * The placeholder case, built from SharedMetadata.Empty and the default empty analytics
     * metadata.
     */
    data object Empty : ContentItem(SharedMetadata.Empty)

    data class Show(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    data class Episode(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    data class LiveChannel(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    data class LiveEvent(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata,
        val homeTeam: String,
        val awayTeam: String,
        val teamInformation: List<TeamInformation>,
        val primaryTeamType: Side?
    ) : ContentItem(metadata, analyticMetadata) {

        /**
         * Matches the team entry whose type equals the side's value and returns its region, or an
         * empty string when no entry matches.
         */
        fun getTeamRegion(teamType: Side): String =
            teamInformation.find { it.type == teamType.value }?.regionName ?: ""

        /**
         * When no team entry matches, the away side falls back to awayTeam and any other side
         * falls back to homeTeam.
         */
        fun getTeamShortName(teamType: Side, lang: String): String =
            teamInformation.find { it.type == teamType.value }?.getShortName(lang) ?: if (teamType.value == Side.AWAY.value) awayTeam else homeTeam

        fun getRegionTeamShortName(teamType: Side, lang: String): String {
            // Without a matching team entry there is no region, so only the plain home or away
            // name is returned.
            val team = teamInformation.find { it.type == teamType.value } ?: return if (teamType.value == Side.AWAY.value) awayTeam else homeTeam

            // Region and short name are joined by one space, so region "North" with short name
            // "Hawks" gives "North Hawks".
            return "${team.regionName} ${team.getShortName(lang)}"
        }
    }

    data class PromoImage(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    /**
     * Collection passes no analytics, so it keeps the base default of AnalyticMetadata.Empty.
     */
    data class Collection(val metadata: SharedMetadata) : ContentItem(metadata)

    data class ZipCode(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    /**
     * Team also passes no analytics and takes the empty default.
     */
    data class Team(
        val teamIdentifier: String?,
        val teamCode: String?,
        val teamStatsExternalIdentifier: String?,
        val teamRegionName: String?,
        val teamRegionCode: String?,
        val teamColor: String?,
        val localizedTeamShortTitle: Map<String, String>,
        val metadata: SharedMetadata,
    ) : ContentItem(metadata) {
        /**
         * A language with no entry in the map gives an empty string rather than null.
         */
        fun shortName(lang: String): String =
            localizedTeamShortTitle[lang] ?: ""
    }

    data class EpgSchedule(
        val primaryChannelId: String,
        val callSign: String,
        val channelExId: String,
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata,
        val homeTeam: String,
        val categoryType: String,
        val isLive: Boolean,
    ) : ContentItem(metadata, analyticMetadata)

    data class EpgProgram(
        val metadata: SharedMetadata,
        override val analyticMetadata: AnalyticMetadata
    ) : ContentItem(metadata, analyticMetadata)

    /**
     * Each of these shared getters reads the metadata passed to the base constructor.
     */
    val id: String get() = metadata.id
    val externalId: String get() = metadata.externalId
    val purchaseAvailabilityStart: LocalDateTime? get() = metadata.purchaseAvailabilityStart
    val purchaseAvailabilityEnd: LocalDateTime? get() = metadata.purchaseAvailabilityEnd
    val startLocalDateTimeBound: LocalDateTime? get() = metadata.startLocalDateTimeBound
    val endLocalDateTimeBound: LocalDateTime? get() = metadata.endLocalDateTimeBound
    val contentType: PlaybackType get() = metadata.contentType
    val entitlements: List<Entitlement> get() = metadata.entitlements
    val primaryStreamTeam: String? get() = metadata.primaryStreamTeam
    val sportLeague: String? get() = metadata.sportLeague
    val networkName: String? get() = metadata.networkName
    val zones: List<String> get() = metadata.zones

    /**
     * The localized text lookups are keyed by language code and fall back to an empty string when
     * that language is missing.
     */
    fun title(lang: String): String =
        metadata.title[lang] ?: ""

    fun description(lang: String): String =
        metadata.description[lang] ?: ""

    fun longDescription(lang: String): String =
        metadata.longDescription[lang] ?: ""

    fun keywords(lang: String): String =
        metadata.keywords[lang] ?: ""

    fun genres(languageCode: String): Set<String> =
        metadata.genres[languageCode] ?: emptySet()

    /**
     * Gives the first genre in the set's iteration order, or an empty string when the language has
     * no genres.
     */
    fun genre(languageCode: String) =
        metadata.genres[languageCode]?.firstOrNull() ?: ""

    fun imageUrl(
        aspectRatio: AspectRatio,
        imageType: ImageType,
        widthPx: Int,
        fileExtension: ImageFormat,
        teamType: Side? = null,
    ): String {
        // The resource id depends on the case and the side, as worked out in imageResourceId.
        val teamIdentifier = imageResourceId(teamType)
        return imageUrl(metadata.imageResizeBaseUrl, teamIdentifier, aspectRatio, imageType, widthPx, fileExtension)
    }


    fun imageUrl(
        deviceType: DeviceType,
        widthPx: Int
    ): String {
        // Always builds a JPG path from the item id and the image name for the device type, using
        // an empty name when that device has none.
        return imageUrl(
            metadata.imageResizeBaseUrl,
            id,
            metadata.imageNames[deviceType] ?: "",
            widthPx,
            ImageFormat.JPG,
        )
    }

    /**
     * A team uses its teamCode. A live event given a side uses the code of the matching team
     * entry. A live event without a side, and every other case, uses the item id.
     */
    private fun imageResourceId(teamType: Side?): String {
        return when (this) {
            is Team -> this.teamCode ?: ""
            is LiveEvent -> teamType?.let {
                val teamExId = this.teamInformation.find { it.type == teamType.value }?.code
                // This return leaves imageResourceId itself, so a side with no matching entry or
                // no code gives an empty id instead of falling back to the item id.
                teamExId ?: return ""
            } ?: id
            else -> id
        }
    }

    fun isEpgContentType() = this is EpgSchedule || this is EpgProgram

    fun isLiveContentType() = this is LiveEvent || this is LiveChannel

    /**
     * Live events show the stats row when a playback mode other than catch-up is given;
     * otherwise only live EPG schedules of the selected category types do.
     * */
    fun shouldShowStatsRow(currentItem: ContentItem?, livePlaybackMode: LivePlaybackMode?): Boolean {
        // run makes currentItem the receiver, so the checks read currentItem's data rather than
        // this item's. A null currentItem gives false.
        return currentItem?.run {
            // The first branch tests the metadata content type, not the Kotlin case, so any item
            // typed LiveEventType qualifies.
            if (contentType == PlaybackType.LiveEventType && livePlaybackMode != null && livePlaybackMode != LivePlaybackMode.CATCHUP) {
                true
            } else {
                (this is EpgSchedule) && categoryTypesToShowStatsRow.contains(this.categoryType) && this.isLive
            }
        } ?: false
    }

    /**
     * True for live channels and EPG schedules.
     * */
    fun requiresEpg(currentItem: ContentItem?) = currentItem != null && (currentItem is LiveChannel || currentItem is EpgSchedule)
}
