/*
 * Checks that the guide's TimelineSource, bound to EpgService, emits for a channel an airing whose
 * time range contains the present moment. RefreshGate is bound as a factory, so each resolution
 * builds a new gate.
 */
package tvcontent

import app.epg.EpgService
import app.epg.TimelineSource
import app.time.nowDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import rgh.refresh.RefreshGate

/** The live guide (TimelineSource, bound in app/di2 to EpgService): the airing each channel shows now. */
@RunWith(RobolectricTestRunner::class)
class EpgJobsTest {
    @Before fun start() {
        TvServices.start(TvServices.withLocation, module {
            factory { RefreshGate(get()) } // app/di2's lines
            single<TimelineSource> { EpgService(androidApplication(), get(), get(), get(), get(), get(), get()) }
        })
    }

    @After fun stop() = stopKoin()

    @Test fun guideShowsTheAiringOnNow() = runBlocking {
        // Waits up to 30 seconds for the first emission and fails with a timeout if the guide
        // never emits.
        val airing = withTimeout(30_000) { TvServices.get<TimelineSource>().observeItem("channel-msg2").first() }
        val now = nowDateTime()
        assertEquals("channel-msg2", airing.primaryChannelId)
        // The start bound is inclusive and the end exclusive; the !! operators also require both
        // bounds to be non-null.
        assertTrue(airing.startLocalDateTimeBound!! <= now && now < airing.endLocalDateTimeBound!!)
    }
}
