/*
 * Exercises the content service's catalog reads against the catalog data held by the test server:
 * home page, hero promotions, item details, collections, the channel schedule, page failures and
 * the previous-month game check. Each test starts Koin with only the default services and resolves
 * ContentServiceApi. Several tests edit the server's catalog or config state in place before
 * calling the service, so their results reflect that edited state.
 */
package tvcontent

import app.content.ContentItem
import app.content.ContentResult
import app.content.ItemsResult
import app.content.PageResult
import app.content.PlaybackType
import app.content.model.PageState
import app.config.ConfigServiceContract
import backend.tv.ConfigRoutes
import backend.tvcontent.CatalogRoutes
import com.velnevan.model.exception.MSGPlusException
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import tvcontent.TvServices.location

/** The catalog jobs of the TV app through its content service against the stand-in catalog. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {
    private lateinit var content: ContentServiceApi

    @Before fun start() {
        TvServices.start()
        content = TvServices.get()
    }

    @After fun stop() = stopKoin()

    @Test fun homePageHasTheStorefrontRails() = runBlocking {
        val page = (content.getPage(location) as PageResult.Success).page
        // The rails come back in storefront order, with their names read for the en locale.
        assertEquals(listOf("Featured", "Channels", "Games", "Episodes", "Shows"), page.pageItems.map { it.name("en") })
        // Index 4 is the Shows rail in the order asserted just above.
        assertEquals(listOf("Classic show 1", "Classic show 2", "Classic show 3"), page.pageItems[4].contentItems.map { it.title("en") })
    }

    /** Hero promotions: the items the config names go in front of the page's first banner rail. */
    @Test fun heroPromotionsLeadTheBannerRail() = runBlocking {
        // The promotion is added before fetchConfig, so the fetched config already names it when
        // the page is built.
        ConfigRoutes.promotions(TvServices.server).add("promo-1")
        TvServices.get<ConfigServiceContract>().fetchConfig()
        val hero = (content.getPage(location) as PageResult.Success).page.pageItems.first().contentItems
        assertTrue(hero.first() is ContentItem.PromoImage)
        // The promotion sits first, and the rail's own items game-10 and show-1 follow in their
        // usual order.
        assertEquals(listOf("promo-1", "game-10", "show-1"), hero.map { it.id })
    }

    @Test fun itemDetailsOfAGameAndAMissingItem() = runBlocking {
        val service = content as ContentService
        // The result is cast to ContentItem.LiveEvent, so the call also checks that a game comes
        // back as a live event.
        val game = service.getContent("game-10", PlaybackType.LiveEventType, location)
        assertEquals("game-10", ((game as ContentResult.SuccessResult).contentItem as ContentItem.LiveEvent).id)
        // An unknown id gives an ErrorResult rather than an exception.
        assertTrue(service.getContent("game-999", PlaybackType.LiveEventType, location) is ContentResult.ErrorResult)
    }

    @Test fun collectionListsItsRails() = runBlocking {
        val rails = (content.getCollection(location, "collection-classics") as PageState.Success).pageItems
        assertEquals(listOf("Shows", "Episodes"), rails.map { it.name("en") })
        // Rails come in the collection's order, so index 1 is Episodes.
        assertEquals(listOf("Episode 1", "Episode 2", "Episode 3"), rails[1].contentItems.map { it.title("en") })
    }

    @Test fun channelScheduleFromTheGivenHour() = runBlocking {
        // Takes today at 10:00 UTC and converts it to the device's zone, because the schedule call
        // takes a local date-time.
        val tenUtc = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atTime(10, 0).toInstant(java.time.ZoneOffset.UTC)
        val start = tenUtc.toKotlinInstant().toLocalDateTime(TimeZone.currentSystemDefault())
        val items = (content.getChannelSchedule(location, "channel-msg", start) as ItemsResult.ItemsSuccessResult).items
        // Expects 12 airings from that hour onward, all of them on the requested channel.
        assertEquals(12, items.size)
        assertTrue(items.all { it.primaryChannelId == "channel-msg" })
    }

    /** The page fails when its storefront tab can't be fetched, and with EmptyPage when the storefront has no pages. */
    @Test fun pageFailsWithoutItsTab() = runBlocking {
        // The unchecked cast lets the test edit the server's storefront map in place; the service
        // sees the edit on its next call.
        val tabs = CatalogRoutes.catalog(TvServices.server).storefronts["storefront-tv"] as MutableMap<String, List<String>?>
        // A null entry makes the fetch of that tab fail, so the page fails with some error.
        // Clearing every tab instead produces the specific EmptyPage error.
        tabs["home"] = null
        assertTrue(content.getPage(location) is PageResult.Failure)
        tabs.clear()
        assertEquals(MSGPlusException.General.EmptyPage, (content.getPage(location) as PageResult.Failure).throwable)
    }

    /** The schedule's months start a month back only when the previous month had games. */
    @Test fun previousMonthHasGamesOnlyWhenItHeldOne() = runBlocking {
        val catalog = CatalogRoutes.catalog(TvServices.server)
        // Every live event is removed first, so the false answer does not depend on games already
        // in the catalog.
        catalog.items.values.removeIf { it["cty"].asString == "liveevent" }
        assertFalse(content.hasLiveEventsInPreviousMonth(location))
        // The first day of last month at 19:00 UTC. The game's 10,800 seconds are three hours, so
        // it ends at 22:00 the same day.
        val start = java.time.LocalDate.now(java.time.ZoneOffset.UTC).withDayOfMonth(1).minusMonths(1).atTime(19, 0).toInstant(java.time.ZoneOffset.UTC)
        // put adds the item to the catalog and returns its JSON object, on which the start and end
        // times are then set.
        CatalogRoutes.put(catalog, "liveevent", "game-old", "Old game").apply {
            addProperty("ev_st_dt", start.toString())
            addProperty("ev_ed_dt", start.plusSeconds(10_800).toString())
        }
        assertTrue(content.hasLiveEventsInPreviousMonth(location))
    }
}
