package app.quickplay.mapper

import app.analytics3.AnalyticMetadata
import app.content.ContentItem
import app.content.GamesResult
import app.content.LiveEpgResult
import app.content.PlaybackType
import app.content.SectionType
import app.content.SharedMetadata
import app.content.Side
import app.crashlytics.getCrashlytics
import app.device.DeviceType
import app.instance.AppHolder
import app.network.error.RequestType
import app.network.error.getErrorMap
import app.time.parseDateTimeOrNull
import rgh.context.ErrorReporter
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import com.velnevan.microservice_network.dto.quickplay.model.item.PurchaseConfigurationDto
import com.velnevan.microservice_network.dto.quickplay.model.item.TeamInformationDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemsResponseDto
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.teamselector.Team
import kotlin.time.Duration.Companion.minutes

private fun ItemDetailsDto.EpgSchedule.epgScheduleToItem(): AnalyticMetadata {
    val programTypeDetails = programTypeDetails
    return AnalyticMetadata(
        // the schedule holds its duration in minutes
        duration = endDateTime?.let {
            // A value of 90 becomes 5,400,000 milliseconds.
            it.minutes.inWholeMilliseconds
        },
        title = programTypeDetails?.localizedTitle.englishText(),
        titleLocales = languageCode,
        titleSet = multiLocalizations.englishSet(),
        seasonTitle = localizedTitle,
        seasonNumber = id,
        seasonId = name,
        seriesName = taglines.englishText(),
        entityId = broadcastId,
        licenser = distributor,
        licenseStart = licenseStartDate,
        licenseEnd = false,
        primaryTeamType = teams?.firstOrNull { it.primaryTeam.toBoolean() }?.type,
        communityId = contentType,
        externalGameId = liveEventId,
        platformType = "app",
        subscriptionManufacturer = "???",
        subscriberNetworks = teams.toTeams(),
        subscriberHomeTeam = teams.teamNameOf(Side.HOME),
        subscriberAwayTeam = teams.teamNameOf(Side.AWAY),
        genres = genres?.joinToString(),
        externalKeys = externalId,
        externalAssetId = externalCode,
        externalCollectionId = localizedSeasonTitle.englishText(),
        externalLicenses = shortDescription,
        packageCodeNumber = durationSeconds,
        externalServiceType = adUrl,
        externalAssetType = PlaybackType.from(contentType),
    )
}

private fun ItemDetailsDto.Generic.genericToItem(): AnalyticMetadata {
    return AnalyticMetadata(
        duration = sortOrder?.toLong(),
        title = title.englishText(),
        titleLocales = bannerUrl,
        titleSet = multiLocalizations.englishSet(),
        seasonTitle = shortDescription,
        seasonNumber = id,
        seasonId = name,
        seriesName = localizedDescription.englishText(),
        entityId = posterUrl,
        licenser = thumbnailUrl,
        licenseStart = licenseStartDate,
        licenseEnd = false,
        primaryTeamType = teams?.firstOrNull { it.primaryTeam.toBoolean() }?.type,
        communityId = contentType,
        externalGameId = providerNetwork,
        platformType = "app",
        subscriptionManufacturer = "???",
        subscriberNetworks = teams.toTeams(),
        subscriberHomeTeam = teams.teamNameOf(Side.HOME),
        subscriberAwayTeam = teams.teamNameOf(Side.AWAY),
        genres = genres?.joinToString(),
        externalKeys = externalId,
        externalAssetId = providerName,
        externalCollectionId = localizedSeasonTitle.englishText(),
        externalLicenses = seriesName,
        packageCodeNumber = durationSeconds,
        externalServiceType = name,
        externalAssetType = PlaybackType.from(contentType),
    )
}

/**
 * Returns the first localized short name of the first team whose type matches the side's value, or
 * an empty string when the list is null, no team matches, or that team has no short names.
 */
fun List<TeamInformationDto>?.teamNameOf(teamType: Side): String {
    return this?.firstOrNull { it.type == teamType.value }
        ?.localizedShortName?.firstOrNull()?.entry ?: ""
}

/**
 * With the default empty team list, every live event gets a null side, because both teams must be
 * found in that list.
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
 * A null list gives an empty list. Null entries and unknown content types map to ContentItem.Empty
 * and are dropped here, and the remaining items keep their order.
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
    // Returning Empty lets list callers filter out null entries instead of failing.
    if (this == null) return ContentItem.Empty

    val playbackType = PlaybackType.from(contentType)
    val section = SectionType.from(sectionType)

    val metadataDetails = this.toItemDetails(playbackType, imageResizeBaseUrl, imageNames)

    // The collection check runs before the playback type switch, so a collection section always
    // becomes a Collection, whatever its content type.
    if (section is SectionType.CollectionSection) return ContentItem.Collection(metadataDetails)

    return when (playbackType) {
        // Every type except AiringType is cast to Generic, and AiringType to EpgSchedule. A DTO of
        // the other subclass throws ClassCastException here.
        PlaybackType.ProgramType -> ContentItem.EpgProgram(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        // A missing schedule id, channel id, channel name or live event id becomes an empty
        // string. The team name comes from the first team flagged as primary.
        PlaybackType.AiringType -> (this as ItemDetailsDto.EpgSchedule).let { schedule ->
            ContentItem.EpgSchedule(
                schedule.scheduleId ?: "",
                schedule.channel?.id ?: "",
                schedule.channel?.name ?: "",
                metadataDetails,
                schedule.epgScheduleToItem(),
                schedule.teams?.firstOrNull { it.primaryTeam.toBoolean() }
                    ?.localizedShortName?.firstOrNull()?.entry ?: "",
                schedule.liveEventId ?: "",
                schedule.isLive.toBoolean(),
            )
        }

        PlaybackType.EpisodeType -> ContentItem.Episode(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        PlaybackType.ChannelType -> ContentItem.LiveChannel(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        PlaybackType.LiveEventType -> (this as ItemDetailsDto.Generic).let { dto ->
            ContentItem.LiveEvent(
                itemDetails = metadataDetails,
                analyticMetadata = dto.genericToItem(),
                homeTeamName = dto.homeTeamTitle ?: "",
                awayTeamName = dto.awayTeamTitle ?: "",
                teams = dto.teams.toTeams(),
                side = dto.teamSideOf(teams)
            )
        }

        PlaybackType.PromotionType -> ContentItem.PromoImage(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        PlaybackType.ShowType -> ContentItem.Show(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        // Team items carry names and item details but no analytic metadata.
        PlaybackType.TeamType -> (this as ItemDetailsDto.Generic).let { dto ->
            ContentItem.Team(
                searchText = dto.searchText,
                promoLabel = dto.promoLabel,
                studio = dto.studio,
                playoutId = dto.playoutId,
                categoryName = dto.categoryName,
                languageCode = dto.languageCode,
                names = dto.localizedNames.toStringMap(),
                itemDetails = metadataDetails
            )
        }

        PlaybackType.ZipType -> ContentItem.ZipCode(
            itemDetails = metadataDetails,
            analyticMetadata = (this as ItemDetailsDto.Generic).genericToItem()
        )

        is PlaybackType.UnknownType -> ContentItem.Empty.also {
            // Logs only when neither debug flag is set. The item still maps to Empty and is
            // dropped by list callers.
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                getCrashlytics(AppHolder).log("[error][ContentItemsResponseDtoConverter] Unsupported ContentType: $this")
            }
        }
    }
}

// Side of the localized team, provided both the home and the away team are among the given teams.
private fun ItemDetailsDto.Generic.teamSideOf(teams: List<Team>): Side? {
    // Both titles must match a given team, otherwise there is no side. If the home and away titles
    // are equal, HOME is returned.
    val homeTeam = teams.firstOrNull { it.title == homeTeamTitle } ?: return null
    val awayTeam = teams.firstOrNull { it.title == awayTeamTitle } ?: return null
    val teamTitle = localisedTeamShortName?.firstOrNull()?.entry
    return when (teamTitle) {
        homeTeam.title -> Side.HOME
        awayTeam.title -> Side.AWAY
        else -> null
    }
}

/**
 * Only the first purchase configuration is read. A null or empty list gives null.
 */
private fun ItemDetailsDto.Generic.firstPurchaseConfiguration(): PurchaseConfigurationDto? {
    return purchaseConfiguration?.firstOrNull()
}

private fun ItemDetailsDto.toItemDetails(
    contentType: PlaybackType,
    imageBaseUrl: String,
    imageNames: Map<DeviceType, String>,
): SharedMetadata {
    // For schedules, title and description come from the program details. Other items use their
    // own fields.
    val schedule = this as? ItemDetailsDto.EpgSchedule
    val generic = this as? ItemDetailsDto.Generic
    val programTypeDetails = schedule?.programTypeDetails
    return SharedMetadata(
        imageBaseUrl = imageBaseUrl,
        imageName = imageNames,
        tags = keywords ?: emptyList(),
        id = id,
        name = name ?: "",
        contentType = contentType,
        description =
        if (schedule != null) programTypeDetails?.localizedDescription.toStringMap()
        else description.toStringMap(),
        localizedDescription = multiLocalizations.toSetMap(),
        altTitles = altTitles.toStringMap(),
        synopses = synopses.toStringMap(),
        title =
        if (schedule != null) programTypeDetails?.localizedTitle.toStringMap()
        else title.toStringMap(),
        licenseStartDate =
        when (contentType) {
            is PlaybackType.AiringType -> schedule?.licenseStartDate.parseDateTimeOrNull()
            is PlaybackType.LiveEventType -> generic?.licenseStartDate.parseDateTimeOrNull()
            else -> null
        },
        licenseEndDate =
        when (contentType) {
            is PlaybackType.AiringType -> schedule?.licenseEndDate.parseDateTimeOrNull()
            is PlaybackType.LiveEventType -> generic?.licenseEndDate.parseDateTimeOrNull()
            else -> null
        },
        entitlements = entitlements.toEntitlements(),
        packageNames = genres ?: emptyList(),
        purchaseAvailabilityStart =
        generic?.firstPurchaseConfiguration()?.purchaseAvailabilityStart.parseDateTimeOrNull(),
        purchaseAvailabilityEnd =
        generic?.firstPurchaseConfiguration()?.purchaseAvailabilityEnd.parseDateTimeOrNull(),
        subtitle =
        if (schedule != null) schedule.localisedTeamShortName.englishText()
        else generic?.localisedTeamShortName.englishText(),
        programTypeDetailsClass =
        if (schedule != null) programTypeDetails?.sportLeague ?: ""
        else generic?.shortDescription ?: "",
        externalId = externalId,
    )
}

/**
 * Items of any kind other than EpgSchedule are dropped, so the result may be empty.
 */
internal fun ContentItemsResponseDto.liveEpgResult(imageResizeBaseUrl: String): LiveEpgResult.Success =
    LiveEpgResult.Success(
        epgSchedules = toContentItems(imageResizeBaseUrl = imageResizeBaseUrl)
            .filterIsInstance<ContentItem.EpgSchedule>()
    )

/**
 * The given count is passed through as the failed value unchanged. Items other than live events
 * are dropped.
 */
internal fun ContentItemsResponseDto.liveEventsResult(
    teams: List<Team>,
    imageResizeBaseUrl: String,
    count: Int,
): GamesResult.Success =
    GamesResult.Success(
        items = toContentItems(
            imageResizeBaseUrl = imageResizeBaseUrl,
            teams = teams,
        ).filterIsInstance<ContentItem.LiveEvent>(),
        failed = count,
    )

/**
 * With Map plus, keys in the throwable's error map replace the same keys from the header errors.
 */
fun liveEventsError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): GamesResult.Failure =
    GamesResult.Failure(
        cause = MSGPlusException.Network.Quickplay(
            RequestType.LIVE_EVENTS,
            errors + getErrorMap(throwable),
            cause = throwable,
        ),
    )

/**
 * The throwable only supplies error map entries here. Its keys replace matching header keys.
 */
fun liveEpgScheduleError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): LiveEpgResult.Error =
    LiveEpgResult.Error(
        cause = MSGPlusException.Network.Quickplay(
            RequestType.LIVE_EPG_SCHEDULE,
            errors + getErrorMap(throwable),
            message = "Cannot get Live EPG schedule.",
        ),
    )
