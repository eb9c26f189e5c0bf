/*
 * Fetches one page of live events, optionally filtered by team and a date range, and returns a
 * GamesResult. A request exception, an unusable header, or an exception during mapping each become
 * an error result, and only cancellation is rethrown. The supplied teams list and image resize
 * base URL are used only when the response is mapped.
 */
package app.quickplay.db

import app.content.GamesResult
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.liveEventsError
import app.quickplay.mapper.liveEventsResult
import com.velnevan.model.location.Location
import com.velnevan.model.teamselector.Team
import java.util.concurrent.CancellationException

/** Fetches live events and maps them to a [GamesResult]; request and mapping failures become an error result. */
class GetLiveEventsProcessor(private val quickplayApi: QuickPlayApi) {

    /**
     * teamId, pageNumber and the two optional date bounds go to the request. teams and
     * imageResizeBaseUrl are used only by liveEventsResult.
     */
    data class Arguments(
        val location: Location,
        val teamId: String?,
        val pageNumber: Int,
        val startUtcDateTime: String?,
        val endUtcDateTime: String?,
        val imageResizeBaseUrl: String,
        val teams: List<Team>
    )

    fun createArguments(
        location: Location,
        teamId: String?,
        pageNumber: Int,
        startUtcDateTime: String?,
        endUtcDateTime: String?,
        imageResizeBaseUrl: String,
        teams: List<Team>
    ) = Arguments(
        location = location,
        teamId = teamId,
        pageNumber = pageNumber,
        startUtcDateTime = startUtcDateTime,
        endUtcDateTime = endUtcDateTime,
        imageResizeBaseUrl = imageResizeBaseUrl,
        teams = teams
    )

    suspend fun fetchLiveEvents(arguments: Arguments): GamesResult {
        val response = try {
            quickplayApi.getTeamContentItems(
                zone = arguments.location.zone,
                teamId = arguments.teamId,
                pageNumber = arguments.pageNumber,
                startUtcDateTime = arguments.startUtcDateTime,
                endUtcDateTime = arguments.endUtcDateTime
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return liveEventsError(emptyMap(), e)
        }
        /**
         * runCatching turns any exception thrown while reading the header or mapping the response
         * into an error result with no header errors.
         */
        return runCatching {
            val header = response.header
            val totalCount = header?.count
            // A missing header or count is treated like an unset code. For example, a set code
            // with count 40 maps with totalCount 40, while a null count gives an error.
            if (header.isUnsetCode() || totalCount == null) {
                liveEventsError(header.errorsFromHeader())
            } else {
                response.liveEventsResult(
                    teams = arguments.teams,
                    imageResizeBaseUrl = arguments.imageResizeBaseUrl,
                    totalCount = totalCount
                )
            }
        }.getOrElse { liveEventsError(emptyMap(), it) }
    }
}
