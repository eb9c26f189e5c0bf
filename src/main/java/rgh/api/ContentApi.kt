/*
 * Declares Retrofit suspend endpoints for channels, teams, single content items, a channel's EPG,
 * live airings and filtered live events. Every call takes the same st, client, reg and dt query
 * values. The channel, team and live event lists page with pageSize and pageNumber, which default
 * to 100 and 1. These paths have no leading slash, so they resolve against the base URL's own
 * path.
 */
package rgh.api

import com.velnevan.microservice_network.dto.quickplay.model.ContentResponseEpgDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemResponseDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemsResponseDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApi {

    /**
     * sortBy and sortOrder are passed to the server as given.
     */
    @GET("content/urn/resource/catalog/channel")
    suspend fun getChannels(
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("sortBy") sortBy: String,
        @Query("sortOrder") sortOrder: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("pageNumber") pageNumber: Int = 1
    ): ContentItemsResponseDto

    @GET("content/urn/resource/catalog/team")
    suspend fun getTeams(
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("pageNumber") pageNumber: Int = 1
    ): ContentItemsResponseDto

    /** Fetches a content item of [contentType] by [id] in the requested [zone]. */
    @GET("content/urn/resource/catalog/{cty}/{id}")
    suspend fun getContentItem(
        @Path("cty") contentType: String,
        @Path("id") id: String,
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String
    ): ContentItemResponseDto

    /** Returns the TV guide for a [channelId]. */
    @GET("content/epg")
    suspend fun getEpg(
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("channel") channelId: String,
        @Query("start") startUtcDateTime: String
    ): ContentResponseEpgDto

    /**
     * The header asks HTTP caches along the way not to store or reuse a response, so each call
     * fetches the current live airings.
     */
    @GET("content/airing/live")
    @Headers("Cache-Control: no-store, no-cache, max-age=0")
    suspend fun getLiveAiring(
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String
    ): ContentItemsResponseDto

    /**
     * The defaulted paging parameters sit before the nullable filters, so callers name the later
     * arguments, as the repository does with pageNumber. Retrofit leaves out any query parameter
     * whose value is null, so a null team, start or end applies no such filter.
     */
    @GET("content/liveevent/filter")
    suspend fun getLiveEvents(
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("team") team: String?,
        @Query("start") startUtcDateTime: String?,
        @Query("end") endUtcDateTime: String?
    ): ContentItemsResponseDto
}
