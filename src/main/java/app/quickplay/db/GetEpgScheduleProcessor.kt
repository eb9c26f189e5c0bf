/*
 * Fetches the EPG schedule for one channel from a given start time and always returns an
 * ItemsResult, except that cancellation is rethrown. A caller builds Arguments through
 * createArguments and passes them to fetchEpgSchedule. That method calls the API, checks the
 * response header, and then either maps the body using the image resize base URL or builds an
 * error result.
 */
package app.quickplay.db

import app.content.ItemsResult
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.quickplay.mapper.epgScheduleError
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.toScheduleResponse
import com.velnevan.model.location.Location
import java.util.concurrent.CancellationException

/** Fetches a channel's EPG schedule and maps it to an [ItemsResult]; request failures become an error result. */
class GetEpgScheduleProcessor(private val quickplayApi: QuickPlayApi) {

    data class Arguments(
        val location: Location,
        val imageResizeBaseUrl: String,
        val channelId: String?,
        val startUtcDateTime: String
    )

    fun createArguments(
        location: Location,
        imageResizeBaseUrl: String,
        channelId: String?,
        startUtcDateTime: String
    ) = Arguments(location, imageResizeBaseUrl, channelId, startUtcDateTime)

    /**
     * A null channelId becomes an empty string, both in the API call and in either error result.
     */
    suspend fun fetchEpgSchedule(arguments: Arguments): ItemsResult {
        val response = try {
            quickplayApi.getChannelEpg(arguments.location.zone, arguments.channelId.orEmpty(), arguments.startUtcDateTime)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // failed request.
            throw e
        } catch (e: Exception) {
            return epgScheduleError(arguments.channelId.orEmpty(), emptyMap(), e)
        }
        return if (response.header.isUnsetCode()) {
            epgScheduleError(arguments.channelId.orEmpty(), response.header.errorsFromHeader())
        } else {
            response.toScheduleResponse(arguments.imageResizeBaseUrl)
        }
    }
}
