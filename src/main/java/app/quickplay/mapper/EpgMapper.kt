package app.quickplay.mapper

import app.content.ItemsResult.ItemsErrorResult
import app.content.ItemsResult.ItemsSuccessResult
import app.content.PlaybackType
import app.content.ContentItem.EpgSchedule
import app.content.SharedMetadata
import app.content.Side
import app.analytics3.AnalyticMetadata
import app.datetime.toDateTime
import app.device.DeviceType
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.microservice_network.dto.quickplay.model.ChannelEpgScheduleDto
import com.velnevan.microservice_network.dto.quickplay.model.ContentResponseEpgDto
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import com.velnevan.model.exception.MSGPlusException
import kotlin.time.Duration.Companion.minutes

/**
 * On duplicate keys the throwable's values override the given errors, as Map plus keeps the right
 * side.
 */
fun epgScheduleError(id: String, errors: Map<String, String>, throwable: Throwable = Throwable()) = ItemsErrorResult(
    MSGPlusException.Network.Quickplay(
        requestType = RequestType.EPG_SCHEDULE,
        errorMap = errors + throwable.getErrorMap(),
        message = "Cannot get EPG schedule for: $id."
    )
)

/**
 * Only the first purchase configuration counts. A null or empty list gives null.
 */
private fun purchaseConfigOf(schedule: ItemDetailsDto.EpgSchedule) = schedule.purchaseConfigurations?.firstOrNull()

/**
 * Null data gives an empty list. The schedules of all channels are flattened in channel order.
 */
fun ContentResponseEpgDto.toChannelSchedules(imageResizeBaseUrl: String): List<EpgSchedule> = data
    ?.flatMap { it.toScheduleItems(imageResizeBaseUrl) }
    ?: emptyList()

/**
 * Always a success result, even when data is null.
 */
fun ContentResponseEpgDto.toScheduleResponse(imageResizeBaseUrl: String) = ItemsSuccessResult(
    items = toChannelSchedules(imageResizeBaseUrl)
)

/**
 * Missing IDs and texts become empty strings. isLive is true only for the text "true" in any case,
 * and false when null. Image names are passed empty, so schedule items carry none.
 */
fun ChannelEpgScheduleDto.toScheduleItems(imageResizeBaseUrl: String) = epgItems.map { epgSchedule ->
    EpgSchedule(
        scheduleId = epgSchedule.primaryChannelId.orEmpty(),
        name = epgSchedule.localizedSeasonTitle.orEmpty(),
        channelExternalId = epgSchedule.channel?.externalId.orEmpty(),
        sharedMetadata = epgSchedule.toScheduleItem(PlaybackType.AiringType, imageResizeBaseUrl, emptyMap()),
        analyticMetadata = epgSchedule.toProgramInfo(),
        id = epgSchedule.broadcastId.orEmpty(),
        channelDescription = epgSchedule.description.orEmpty(),
        isLive = epgSchedule.live?.toBoolean() ?: false
    )
}

/**
 * Duration goes from minutes to whole seconds, e.g. 90 gives 5400, and null stays null. The
 * primary channel name comes from the first team flagged primary.
 */
private fun ItemDetailsDto.EpgSchedule.toProgramInfo() = AnalyticMetadata(
    durationSeconds = durationMinutes?.minutes?.inWholeSeconds,
    programType = programType?.localizedTitle.toLocalizedText(),
    originallyPublishedSourceLabel = languageCode,
    localisedSubtitleSourceLabel = actors,
    multiLocalizations = multiLocalizations.toLocalizedSet(),
    programId = id,
    programDefaultTitle = name,
    localisedMainTitle = taglines.toLocalizedText(),
    originallyPublishedMonth = publishedMonth,
    originallyPublishedYear = publishedYear,
    startDateTime = startDateTime,
    isNetworkSporting = false,
    primaryChannelDisplayName = teams?.firstOrNull { it.primaryTeam.toBoolean() }?.localisedTeamShortName,
    programAttributeTagName = contentType,
    localisedLongDescription = description,
    parentId = "app",
    channelName = "???",
    teams = teams.toTeams(),
    team1Name = teams.teamNameOf(Side.HOME),
    team2Name = teams.teamNameOf(Side.AWAY),
    genres = genres?.joinToString(),
    slug = slug,
    thumbnailUrl = thumbnailUrl,
    countryCode = countryCode.toLocalizedText(),
    NNUId = programCode,
    seasonNumber = seasonNumber,
    advertisingUrl = adUrl,
    analyticsAssetType = PlaybackType.from(contentType)
)

/**
 * Both purchase bounds come from the first purchase configuration. sportLeagueName is empty when
 * the program type or league is missing.
 */
private fun ItemDetailsDto.EpgSchedule.toScheduleItem(
    contentType: PlaybackType, imageBaseUrl: String, imageNames: Map<DeviceType, String>
) = SharedMetadata(
    type = contentType,
    id = id,
    name = name.orEmpty(),
    displayTitles = programType?.localizedTitle.toLocalizedMap(),
    multilanguageTitles = multiLocalizations.toLocalizedSetMap(),
    shortDescriptions = programType?.localizedDescription.toLocalizedMap(),
    longDescriptions = summaries.toLocalizedMap(),
    secondaryTitles = altTitles.toLocalizedMap(),
    availabilityStartDateTime = startDateTime.toDateTime(),
    availabilityEndDateTime = endDateTime.toDateTime(),
    labels = keywords.orEmpty(),
    entitlement = entitlements.toEntitlement(),
    genres = genres.orEmpty(),
    purchaseAvailabilityStart = purchaseConfigOf(this)?.purchaseAvailabilityStart.toDateTime(),
    purchaseAvailabilityEnd = purchaseConfigOf(this)?.purchaseAvailabilityEnd.toDateTime(),
    imageBaseUrl = imageBaseUrl,
    imageNames = imageNames,
    shortHomeTeamName = programType?.localisedTeamShortName.toLocalizedText(),
    sportLeagueName = programType?.sportLeague ?: "",
    slug = slug,
)
