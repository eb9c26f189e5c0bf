/*
 * Turns Quickplay item DTOs into ContentItem models, each with shared display metadata and, for
 * most kinds, analytics metadata. A response's item list is mapped one item at a time through
 * toContentItem. That function picks the ContentItem subtype from the item's category and playback
 * type. Null and unsupported items become Empty, and the list conversion drops them. Every item's
 * SharedMetadata comes from toItemDetails, while AnalyticMetadata is built from either the
 * schedule or the generic DTO shape. Result wrappers narrow the list to live schedules or live
 * events, and the error builders wrap header errors plus a throwable's error map in a Quickplay
 * network exception.
 */
package app.quickplay.mapper

import app.analytics3.AnalyticMetadata
import app.content.ContentItem
import app.content.GamesResult
import app.content.ListResult
import app.content.PlaybackType
import app.content.SectionType
import app.content.SharedMetadata
import app.content.Side
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.network.error.RequestType
import app.network.error.getErrorMap
import app.time.parseDateTimeOrNull
import rgh.context.ErrorReporter
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import com.velnevan.microservice_network.dto.quickplay.model.item.PurchaseConfigurationDto
import com.velnevan.microservice_network.dto.quickplay.model.item.TeamInformationDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemsResponseDto
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.teamselector.Team
import device.DeviceType2 as DeviceType
import kotlin.time.Duration.Companion.minutes

/**
 * Builds analytics metadata for a schedule entry, preferring the program's localized title over
 * the entry's own title. primaryTeam is null when there is no team information; otherwise it is
 * true if any team's flag parses as true. Home and away come from teamNameOf, so they are empty
 * strings rather than null when missing. Location type and action source are always null.
 */
private fun ItemDetailsDto.EpgSchedule.epgScheduleToItem(): AnalyticMetadata {
    return AnalyticMetadata(
        // the schedule holds its duration in minutes
        durationInSeconds = durationInMinutes?.minutes?.inWholeSeconds,
        videoTitle = (program?.localizedTitle ?: title).englishText(),
        sportType = sportType,
        genres = genres.englishSet(),
        sportLeague = sportLeague,
        id = id,
        externalId = externalId,
        venueName = venueLocalizedName.englishText(),
        venueCity = venueCity,
        venueCountry = venueCountry,
        eventStartDate = scheduleStart,
        primaryTeam = teamInformation?.any { it.primaryTeam.toBoolean() },
        locationType = null,
        videoType = programType,
        category = categoryType,
        actionSource = null,
        gameStream = channel?.callSign,
        teamInformations = teamInformation.toTeams(),
        homeTeam = teamInformation.teamNameOf(Side.HOME),
        awayTeam = teamInformation.teamNameOf(Side.AWAY),
        zone = zones?.firstOrNull(),
        networkName = networkName,
        providerName = providerName,
        localizedSeriesTitle = localizedSeriesTitle.englishText(),
        seriesId = seriesId,
        episodeNumber = episodeNumber,
        gameId = gameId,
        contentType = PlaybackType.from(contentType),
    )
}

/**
 * Duration prefers runtimeInSeconds and converts durationInMinutes only when the runtime is
 * absent; for example, 90 minutes becomes 5400 seconds. The item's own homeTeam and awayTeam
 * fields win over names looked up in the team information. The game id is taken from
 * gameStatsExtId.
 */
private fun ItemDetailsDto.Generic.genericToItem(): AnalyticMetadata {
    return AnalyticMetadata(
        durationInSeconds = runtimeInSeconds?.toLong() ?: durationInMinutes?.minutes?.inWholeSeconds,
        videoTitle = title.englishText(),
        sportType = sportType,
        genres = genres.englishSet(),
        sportLeague = sportLeague,
        id = id,
        externalId = externalId,
        venueName = venueLocalizedName.englishText(),
        venueCity = venueCity,
        venueCountry = venueCountry,
        eventStartDate = eventStart,
        primaryTeam = teamInformation?.any { it.primaryTeam.toBoolean() },
        locationType = null,
        videoType = programType,
        category = categoryType,
        actionSource = null,
        gameStream = callSign,
        teamInformations = teamInformation.toTeams(),
        homeTeam = homeTeam ?: teamInformation.teamNameOf(Side.HOME),
        awayTeam = awayTeam ?: teamInformation.teamNameOf(Side.AWAY),
        zone = zones?.firstOrNull(),
        networkName = networkName,
        providerName = providerName,
        localizedSeriesTitle = localizedSeriesTitle.englishText(),
        seriesId = seriesId,
        episodeNumber = episodeNumber,
        gameId = gameStatsExtId,
        contentType = PlaybackType.from(contentType),
    )
}

/**
 * Takes the first team whose type equals the side's value, then the entry of its first localized
 * short name. The result is an empty string when the list is null, no team matches, or the team
 * has no names.
 */
fun List<TeamInformationDto>?.teamNameOf(teamType: Side): String {
    return this?.firstOrNull { it.type == teamType.value }
        ?.localizedShortName?.firstOrNull()?.entry ?: ""
}

/**
 * Delegates to toContentItemList on the response data. With the default empty teams list, live
 * events never get a primary team side.
 */
fun ContentItemsResponseDto.toContentItems(
    imageResizeBaseUrl: String,
    imageNames: Map<DeviceType, String> = emptyMap(),
    teams: List<Team> = emptyList(),
): List<ContentItem> {
    return data.toContentItemList(
        imageNames = imageNames,
        imageResizeBaseUrl = imageResizeBaseUrl,
        teams = teams,
    )
}

/**
 * Keeps the response order, and a null list yields an empty list rather than null.
 */
fun List<ItemDetailsDto>?.toContentItemList(
    imageNames: Map<DeviceType, String>,
    imageResizeBaseUrl: String,
    teams: List<Team> = emptyList(),
): List<ContentItem> {
    return (this?.map { it.toContentItem(imageResizeBaseUrl, imageNames, teams) }
        ?.filter { it !is ContentItem.Empty }
        ?: emptyList())
}

fun ItemDetailsDto?.toContentItem(
    imageResizeBaseUrl: String,
    imageNames: Map<DeviceType, String> = emptyMap(),
    teams: List<Team> = emptyList(),
): ContentItem {
    // A null item becomes Empty, which toContentItemList then filters out.
    if (this == null) return ContentItem.Empty

    val playbackType = PlaybackType.from(contentType)
    val schedule = this as? ItemDetailsDto.EpgSchedule
    val generic = this as? ItemDetailsDto.Generic
    // The section is read from whichever DTO shape this is, and it is checked before the playback
    // type. A collection category therefore produces a Collection even when the content type is
    // unknown.
    val section = SectionType.from(schedule?.categoryType ?: generic?.categoryType)

    // Built once and shared by every branch below, including Team, which carries no analytics
    // metadata.
    val metadataDetails = this.toItemDetails(playbackType, imageResizeBaseUrl, imageNames)

    if (section is SectionType.Collection) return ContentItem.Collection(metadataDetails)

    // Airing items are read as schedule DTOs, and every other known playback type is read as a
    // generic DTO.
    return when (playbackType) {
        PlaybackType.ProgramType -> ContentItem.EpgProgram(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        // A missing channel id, call sign or channel external id becomes an empty string. The
        // team name comes from the first team flagged as primary.
        PlaybackType.AiringType -> (this as ItemDetailsDto.EpgSchedule).let { schedule ->
            ContentItem.EpgSchedule(
                primaryChannelId = schedule.primaryChannelId ?: "",
                callSign = schedule.channel?.callSign ?: schedule.callSign ?: "",
                channelExId = schedule.channel?.externalId ?: "",
                metadata = metadataDetails,
                analyticMetadata = schedule.epgScheduleToItem(),
                homeTeam = schedule.teamInformation?.firstOrNull { it.primaryTeam.toBoolean() }
                    ?.localizedShortName?.firstOrNull()?.entry ?: "",
                categoryType = schedule.categoryType ?: "",
                isLive = schedule.liveEvent.toBoolean(),
            )
        }

        PlaybackType.EpisodeType -> ContentItem.Episode(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        PlaybackType.ChannelType -> ContentItem.LiveChannel(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        // Live events keep both raw team names and the converted team list. primaryTeamType
        // depends on the teams passed in and is null unless both teams are found among them.
        PlaybackType.LiveEventType -> (this as ItemDetailsDto.Generic).let { dto ->
            ContentItem.LiveEvent(
                metadata = metadataDetails,
                analyticMetadata = dto.genericToItem(),
                homeTeam = dto.homeTeam ?: "",
                awayTeam = dto.awayTeam ?: "",
                teamInformation = dto.teamInformation.toTeams(),
                primaryTeamType = dto.teamSideOf(teams)
            )
        }

        PlaybackType.PromotionType -> ContentItem.PromoImage(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        PlaybackType.ShowType -> ContentItem.Show(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        // Team items copy the team fields directly and convert the short title into a string map.
        PlaybackType.TeamType -> (this as ItemDetailsDto.Generic).let { dto ->
            ContentItem.Team(
                teamIdentifier = dto.teamIdentifier,
                teamCode = dto.teamCode,
                teamStatsExternalIdentifier = dto.teamStatsExternalIdentifier,
                teamRegionName = dto.teamRegionName,
                teamRegionCode = dto.teamRegionCode,
                teamColor = dto.teamColor,
                localizedTeamShortTitle = dto.teamShortTitle.toStringMap(),
                metadata = metadataDetails
            )
        }

        PlaybackType.ZipType -> ContentItem.ZipCode(
            metadata = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        is PlaybackType.UnknownType -> ContentItem.Empty.also {
            // The log line is written only when both debug checks are off, and the item becomes
            // Empty either way. The message embeds the DTO's string form.
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[error][ContentItemsResponseDtoConverter] Unsupported ContentType: $this")
            }
        }
    }
}

// Side of the favourite team, provided both the home and the away team are among the given teams.
private fun ItemDetailsDto.Generic.teamSideOf(teams: List<Team>): Side? {
    // Both teams must match a given team, otherwise there is no side. If the home and away teams
    // are equal, HOME is returned.
    val homeTeam = teams.firstOrNull { it.id == homeTeam } ?: return null
    // For example, if home id A is found but not favourite and away id B is found and favourite,
    // the result is AWAY. If A is missing from the teams, the result is null even though B is a
    // favourite.
    val awayTeam = teams.firstOrNull { it.id == awayTeam } ?: return null
    return when {
        homeTeam.isFavorite -> Side.HOME
        awayTeam.isFavorite -> Side.AWAY
        else -> null
    }
}

/**
 * Reads the purchase configuration list from the generic shape, falling back to the schedule
 * shape, and returns only its first entry. The result is null when neither list exists or the list
 * is empty.
 */
private fun ItemDetailsDto.firstPurchaseConfiguration(): PurchaseConfigurationDto? {
    return ((this as? ItemDetailsDto.Generic)?.purchaseConfiguration
        ?: (this as? ItemDetailsDto.EpgSchedule)?.purchaseConfiguration)?.firstOrNull()
}

private fun ItemDetailsDto.toItemDetails(
    contentType: PlaybackType,
    imageBaseUrl: String,
    imageNames: Map<DeviceType, String>,
): SharedMetadata {
    // For schedules, title and description come from the program details when there are any.
    // Other items use their own fields.
    val schedule = this as? ItemDetailsDto.EpgSchedule
    val generic = this as? ItemDetailsDto.Generic
    val program = schedule?.program ?: generic?.program
    // Missing id, external id and network name become empty strings, and missing lists become
    // empty lists. Description and long description prefer the program's text for generic items as
    // well; only the title limits the program fallback to schedules. Start and end come from the
    // schedule times or, for generic items, the event times. Sport league falls back from the item
    // to the program and then to an empty string.
    return SharedMetadata(
        imageResizeBaseUrl = imageBaseUrl,
        imageNames = imageNames,
        imageAssets = imageAssets ?: emptyList(),
        id = id ?: "",
        externalId = externalId ?: "",
        contentType = contentType,
        description = (program?.localizedDescription ?: description).toStringMap(),
        genres = genres.toSetMap(),
        keywords = keywords.toStringMap(),
        longDescription = (program?.localizedLongDescription ?: longDescription).toStringMap(),
        title = (if (schedule != null) program?.localizedTitle ?: title else title).toStringMap(),
        startLocalDateTimeBound = parseDateTimeOrNull(schedule?.scheduleStart ?: generic?.eventStart),
        endLocalDateTimeBound = parseDateTimeOrNull(schedule?.scheduleEnd ?: generic?.eventEnd),
        entitlements = entitlements.toEntitlements(),
        zones = zones ?: emptyList(),
        purchaseAvailabilityStart = parseDateTimeOrNull(firstPurchaseConfiguration()?.purchaseAvailabilityStart),
        purchaseAvailabilityEnd = parseDateTimeOrNull(firstPurchaseConfiguration()?.purchaseAvailabilityEnd),
        primaryStreamTeam = (schedule?.localisedTeamShortName ?: generic?.localisedTeamShortName).englishText(),
        sportLeague = schedule?.sportLeague ?: generic?.sportLeague ?: program?.sportLeague ?: "",
        networkName = networkName ?: "",
    )
}

/**
 * Converts without image names or teams and keeps only EpgSchedule items, so any other kinds in
 * the response are dropped.
 */
internal fun ContentItemsResponseDto.liveEpgResult(imageResizeBaseUrl: String): ListResult.ListSuccessResult =
    ListResult.ListSuccessResult(
        items = toContentItems(imageResizeBaseUrl = imageResizeBaseUrl)
            .filterIsInstance<ContentItem.EpgSchedule>()
    )

/**
 * The given count is passed through as the total unchanged. Items other than live events are
 * dropped.
 */
internal fun ContentItemsResponseDto.liveEventsResult(
    teams: List<Team>,
    imageResizeBaseUrl: String,
    totalCount: Int,
): GamesResult.GamesSuccessResult =
    GamesResult.GamesSuccessResult(
        games = toContentItems(
            imageResizeBaseUrl = imageResizeBaseUrl,
            teams = teams,
        ).filterIsInstance<ContentItem.LiveEvent>(),
        totalCount = totalCount,
    )

/**
 * The header errors are merged with the throwable's error map; on a shared key, the throwable's
 * value wins because it is on the right of the plus. The default is a fresh Throwable, which is
 * also passed as the cause.
 */
fun liveEventsError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): GamesResult.GamesFailureResult =
    GamesResult.GamesFailureResult(
        throwable = MSGPlusException.Network.Quickplay(
            RequestType.LIVE_EVENTS,
            errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )

/**
 * Merges the errors in the same way as for live events, tags them with the live EPG schedule
 * request type and sets a fixed message.
 */
fun liveEpgScheduleError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): ListResult.ListErrorResult =
    ListResult.ListErrorResult(
        throwable = MSGPlusException.Network.Quickplay(
            RequestType.LIVE_EPG_SCHEDULE,
            errors + throwable.getErrorMap(),
            message = "Cannot get Live EPG schedule.",
        ),
    )
