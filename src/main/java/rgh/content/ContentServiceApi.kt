/*
 * Declares the suspending, location-scoped content operations that ContentService implements,
 * covering teams, channels, schedules, collections, live events, the storefront page and a
 * previous-month event check, on top of ServiceContext.
 */
package rgh.content

import com.velnevan.model.location.Location
import app.content.model.PageState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import app.content.ContentItem
import app.content.GamesResult
import app.content.ItemsResult
import app.content.ListResult
import app.content.PageResult
import app.service2.ServiceContext

interface ContentServiceApi : ServiceContext {
    suspend fun getTeams(location: Location): List<ContentItem.Team>

    suspend fun getChannels(location: Location): List<ContentItem.LiveChannel>

    suspend fun getChannelSchedule(
        location: Location,
        channelId: String?,
        startDate: LocalDateTime
    ): ItemsResult

    suspend fun getCollection(
        location: Location,
        collectionId: String
    ): PageState?

    suspend fun getLiveEpgSchedule(location: Location): ListResult

    /**
     * Null startDate or endDate leaves that date bound unset in the request. A null teamId is
     * passed through as is.
     */
    suspend fun getLiveEvents(
        location: Location,
        teamId: String?,
        startDate: LocalDate?,
        endDate: LocalDate?
    ): GamesResult

    /**
     * The result comes from the first page of the first storefront, with configured promotions put
     * in its first banner row.
     */
    suspend fun getPage(location: Location): PageResult

    /**
     * True only when the previous calendar month has at least one live event; a failed request
     * gives false.
     */
    suspend fun hasLiveEventsInPreviousMonth(location: Location): Boolean
}
