package app.quickplay.mapper

import app.content.ItemsResult.ItemsErrorResult
import app.content.ItemsResult.ItemsSuccessResult
import app.content.ContentItem.EpgSchedule
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.microservice_network.dto.quickplay.model.ChannelEpgScheduleDto
import com.velnevan.microservice_network.dto.quickplay.model.ContentResponseEpgDto
import com.velnevan.model.exception.MSGPlusException

/**
 * On duplicate keys the throwable's values override the given errors, as Map plus keeps the right
 * side.
 */
fun epgScheduleError(id: String, errors: Map<String, String>, throwable: Throwable = Throwable()) = ItemsErrorResult(
    MSGPlusException.Network.Quickplay(
        request = RequestType.EPG_SCHEDULE,
        errors = errors + throwable.getErrorMap(),
        message = "Cannot get EPG schedule for: $id."
    )
)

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
 * Each airing maps as any other item does; airings that do not map to a schedule are dropped. The
 * channel's id and call sign fill in what an airing lacks.
 */
fun ChannelEpgScheduleDto.toScheduleItems(imageResizeBaseUrl: String) = epgItems
    .map { it.toContentItem(imageResizeBaseUrl) }
    .filterIsInstance<EpgSchedule>()
    .map { it.copy(primaryChannelId = it.primaryChannelId.ifEmpty { channelId }, callSign = it.callSign.ifEmpty { callSign.orEmpty() }) }
