/*
 * Serves location-scoped content by delegating to AccountApi, adding logging and some assembly on
 * top. getPage takes the first storefront and its first page and fetches that tab. It then loads
 * the configured promotions concurrently and places them at the front of the first banner row.
 * getLiveEvents widens its date bounds to whole months and logs failures, and
 * hasLiveEventsInPreviousMonth is built on it. Crashlytics logging happens only when neither
 * ErrorReporter debug check is on.
 */
package rgh.content

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException
import app.content.model.PageState
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.minus
import app.quickplay.db.FetchResult
import device.DeviceType2
import app.content.ContentItem
import app.content.ContentResult
import app.content.GamesResult
import app.content.ItemsResult
import app.content.ListResult
import app.content.PageResult
import app.content.PlaybackType
import app.content.RowType
import app.content.Storefront
import app.network2.AccountApi
import app.promotions.promotionIds
import app.service2.CoroutineServiceHolder
import app.time.beginningOfMonth
import app.time.endOfMonth
import app.time.today
import app.time.toIsoString

class ContentService(
    private val configService: ConfigServiceContract,
    override val serviceProperties: CoroutineServiceHolder,
    private val networkService: AccountApi
) : ContentServiceApi {
    /**
     * Returns the input unchanged when no promotion loaded or no row is a BannerRow; otherwise
     * only the first banner row changes. For example, rows [List, Banner(A,B), Banner(C)] with
     * promotions P1,P2 become [List, Banner(P1,P2,A,B), Banner(C)].
     */
    private suspend fun addHeroPromotions(
        success: FetchResult.Success,
        promotionIds: List<String>,
        location: Location
    ): FetchResult.Success {
        val promotionContentItems = getPromotions(promotionIds, location)
        val heroPromotions = promotionContentItems
        if (promotionContentItems.isEmpty()) {
            return success
        }
        val index = success.pageItems.indexOfFirst { it.carouselType == RowType.BannerRow }
        if (index == -1) {
            return success
        }

        // Promotions are put in front of the first banner row and take over its image names
        val firstBannerRow = success.pageItems[index]
        val contentItemsToAdd =
            copyWithImageNames(heroPromotions, firstBannerRow.imageNames) + firstBannerRow.contentItems
        // Works on a copy of the row list and turns it back into a read-only list for the new
        // FetchResult, so the incoming result's list is left as it was.
        val pageItems = success.pageItems.toMutableList().apply {
            this[index] = firstBannerRow.copy(contentItems = contentItemsToAdd)
        }

        return (success.copy(pageItems = pageItems.toList()))
    }

    /**
     * Ids are fetched in parallel inside coroutineScope, so every request finishes before
     * filtering. awaitAll keeps id order. Failures are logged and reported, not thrown, and
     * successful items that are not PromoImage are dropped. The result can therefore be shorter
     * than promotionIds, and an empty id list gives an empty result.
     */
    private suspend fun getPromotions(promotionIds: List<String>, location: Location): List<ContentItem.PromoImage> {
        if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
            "Requesting promotions: $promotionIds"
        } else {
            Firebase.crashlytics.log("[debug][ContentService] Requesting promotions: $promotionIds")
        }
        val results = coroutineScope {
            promotionIds.map { id ->
                async {
                    getContent(id, PlaybackType.PromotionType, location)
                }
            }.awaitAll()
        }

        for (error in results.filterIsInstance<ContentResult.ErrorResult>()) {
            if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                "Cannot get promotion: $error"
            } else {
                Firebase.crashlytics.log("[error][ContentService] Cannot get promotion: $error")
            }
            // Reporting happens in every mode; only the Crashlytics log line depends on the debug
            // checks.
            ErrorReporter.reportError(error.throwable)
        }

        return results
            .filterIsInstance<ContentResult.SuccessResult>()
            .map {
                it.contentItem
            }.filterIsInstance<ContentItem.PromoImage>()
    }

    /**
     * Every item gets the same device-to-name map, replacing whatever image names its metadata
     * held.
     */
    private fun copyWithImageNames(
        items: List<ContentItem.PromoImage>,
        imageNames: Map<DeviceType2, String>
    ): List<ContentItem.PromoImage> {
        return items.map { item ->
            item.copy(metadata = item.metadata.copy(imageNames = imageNames))
        }
    }

    /**
     * Also used by getPromotions with PlaybackType.PromotionType.
     */
    suspend fun getContent(
        contentId: String,
        contentType: PlaybackType,
        location: Location
    ): ContentResult {
        return networkService.getContentDetails(contentId, contentType, location)
    }

    override suspend fun getCollection(
        location: Location,
        collectionId: String
    ): PageState? {
        return networkService.getCollection(collectionId, location)
    }

    override suspend fun hasLiveEventsInPreviousMonth(location: Location): Boolean {
        // The same date is passed as start and end, and getLiveEvents widens them to the first and
        // last day of that month. The query therefore covers the whole previous calendar month.
        val month = today().minus(1, DateTimeUnit.MONTH)
        val gamesResult = getLiveEvents(location, null, month, month)
        var hasEvents = true
        // Yields true only for a success with at least one game; an empty list or a failure yields
        // false.
        when (gamesResult) {
            is GamesResult.GamesSuccessResult -> {
                if (gamesResult.games.isEmpty()) {
                    hasEvents = false
                }
            }
            is GamesResult.GamesFailureResult -> {
                val throwable = gamesResult.throwable
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log(
                        "[warning][ContentService] Cannot determine content of previous month, returning false\n$throwable"
                    )
                }
                hasEvents = false
            }
        }
        return hasEvents
    }

    override suspend fun getLiveEvents(
        location: Location,
        teamId: String?,
        startDate: LocalDate?,
        endDate: LocalDate?
    ): GamesResult {
        // A non-null start is moved to the beginning of its month and a non-null end to the end of
        // its month, both sent as strings; null bounds stay null.
        val response = networkService.getLiveEvents(
            location, teamId, 1, startDate?.beginningOfMonth()?.toString(), endDate?.endOfMonth()?.toString()
        )

        when (response) {
            is GamesResult.GamesFailureResult -> {
                val throwable = response.throwable
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "Cannot get games for: $teamId"
                } else {
                    val crashlytics = Firebase.crashlytics

                    crashlytics.log("[error][ContentService] Cannot get games for: $teamId" + "\n" + throwable)
                    // Walks the cause chain to the first HttpException, so a wrapped HTTP error
                    // still gets its status code and error body logged; the loop ends when a cause
                    // is null.
                    var exception: HttpException? = null
                    if (throwable != null) {
                        var currentThrowable: Throwable? = throwable
                        while (currentThrowable != null) {
                            if (currentThrowable is HttpException) {
                                exception = currentThrowable
                                break
                            }
                            currentThrowable = currentThrowable.cause
                        }
                    }
                    exception?.let { e ->
                        val code = e.code()
                        // The error body may be absent, in which case null is logged.
                        val body = e.response()?.errorBody()?.string()

                        Firebase.crashlytics.log("[error][ContentService] HttpException: $code | $body")
                    }
                }
            }
            is GamesResult.GamesSuccessResult -> {
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "Games list count: ${response.games.size}"
                } else {
                    Firebase.crashlytics.log("[debug][ContentService] Games list count: ${response.games.size}")
                }
            }
        }

        // Every branch returns the response unchanged; the when above only logs.
        return response
    }

    override suspend fun getLiveEpgSchedule(location: Location): ListResult {
        return networkService.getLiveEpgSchedule(location)
    }

    override suspend fun getChannelSchedule(
        location: Location,
        channelId: String?,
        startDate: LocalDateTime
    ): ItemsResult {
        // A null channelId is sent as an empty string, and startDate is sent in ISO form.
        return networkService.getChannelSchedule(location, channelId.orEmpty(), startDate.toIsoString())
    }

    /**
     * A missing storefront falls back to Storefront.Empty, and a storefront with no pages gives an
     * EmptyPage failure. A failed tab fetch returns that failure's throwable. On success, the
     * first page is returned with its items replaced by the fetched rows plus promotions.
     */
    override suspend fun getPage(location: Location): PageResult {
        val firstStorefront =
            networkService.getStorefronts(location).firstOrNull()
                ?: Storefront.Empty

        val firstPage = firstStorefront.pages.firstOrNull()
            ?: return PageResult.Failure(MSGPlusException.General.EmptyPage)

        val result = networkService.getStorefrontTab(firstStorefront.id, firstPage.id, location)

        val fetchSuccess = when (result) {
            is FetchResult.Failure -> return PageResult.Failure(result.throwable)
            is FetchResult.Success -> result
        }

        // Promotion ids are read from config on each call.
        val promotionIds = configService.getConfig().promotionIds
        val page = addHeroPromotions(fetchSuccess, promotionIds, location)

        return PageResult.Success(firstPage.copy(pageItems = page.pageItems))
    }

    override suspend fun getChannels(location: Location): List<ContentItem.LiveChannel> {
        return networkService.getChannels(location)
    }

    override suspend fun getTeams(location: Location): List<ContentItem.Team> {
        return networkService.getTeams(location)
    }

    private companion object
}
