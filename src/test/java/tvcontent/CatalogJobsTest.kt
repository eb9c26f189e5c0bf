package tvcontent

import app.content.PageResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
        assertEquals(listOf("Featured", "Channels", "Games", "Shows"), page.pageItems.map { it.name("en") })
        assertEquals(listOf("Classic show 1", "Classic show 2", "Classic show 3"), page.pageItems[3].contentItems.map { it.title("en") })
    }
}
