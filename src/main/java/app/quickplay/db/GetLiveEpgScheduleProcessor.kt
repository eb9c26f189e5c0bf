/*
 * Fetches live content items for a location's zone and returns a ListResult. Thrown request
 * failures and headers with an unset code become error results. Arguments carries only the zone
 * source and the image resize base URL used in mapping.
 */
package app.quickplay.db

import app.content.ListResult
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.liveEpgResult
import app.quickplay.mapper.liveEpgScheduleError
import com.velnevan.model.location.Location
import java.util.concurrent.CancellationException

/** Fetches the live content items and maps them to a [ListResult]; request failures become an error result. */
class GetLiveEpgScheduleProcessor(private val quickplayApi: QuickPlayApi) {

    data class Arguments(
        val location: Location,
        val imageResizeBaseUrl: String
    )

    fun createArguments(
        location: Location,
        imageResizeBaseUrl: String
    ) = Arguments(location, imageResizeBaseUrl)

    suspend fun fetchLiveEpgSchedule(arguments: Arguments): ListResult {
        val response = try {
            quickplayApi.getContentItems(arguments.location.zone)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into an error result, as in the other
            // processors.
            throw e
        } catch (e: Exception) {
            return liveEpgScheduleError(emptyMap(), e)
        }
        /**
         * Reaching this point means the request did not throw, so any error comes only from the
         * errors listed in the header.
         */
        return if (response.header.isUnsetCode()) {
            liveEpgScheduleError(response.header.errorsFromHeader())
        } else {
            response.liveEpgResult(arguments.imageResizeBaseUrl)
        }
    }
}
