/*
 * Runs the composite analytics service against the shared test services and checks that its calls
 * reach three places: the collector's recorded events, Conviva's recorded heartbeats and a mocked
 * mParticle instance. Before Koin starts, each test clears the player SDK's per-process
 * ApplicationSession and installs the mParticle mock. After Koin stops, it undoes both, so no
 * session or SDK instance carries over into the next test. Results arrive asynchronously, so
 * assertions go through waitFor, which turns the main looper until a condition on the
 * server-recorded data holds. logged reads back, through MockK verification, the events the mock
 * received.
 */
package tvanalytics

import android.app.Application
import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.content.ContentResult
import app.content.PlaybackType
import backend.vendor.ConvivaRoutes
import org.robolectric.RuntimeEnvironment
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import app.account.AccountService2
import app.analytics.MParticleTracker
import app.analytics4.AnalyticsService
import app.analytics4.CompositeAnalyticsService
import app.analytics4.EventTracker
import app.ui.util.getDeviceType
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.mparticle.MPEvent
import com.mparticle.MParticle
import io.mockk.mockk
import io.mockk.verify
import backend.tv.AccountRoutes
import backend.vendor.PritenixRoutes
import device.DeviceType2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.conviva.ConvivaEngine
import rgh.conviva.ConvivaEventHandler
import rgh.conviva.ConvivaMetadataBuilder
import rgh.pritenix.PritenixProvider
import rgh.playback.toMediaSource
import tvcontent.TvServices

/** The TV app's analytics as app/di2 joins them: the service's calls reach their trackers and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsJobsTest {
    /** app/di2's analytics lines. */
    private val analytics = module {
        // The analytics3 device type is derived from the Android context. The composite service
        // below reads device.DeviceType2 instead and converts it.
        single<app.analytics3.DeviceType2> { androidContext().getDeviceType() }
        single { ConvivaEngine(androidApplication(), get()) }
        single { MParticleTracker() }
        single { ConvivaMetadataBuilder(get(), get()) }
        single { ConvivaEventHandler(get(), get(), get(), get()) }
        single { PritenixProvider(get(), get(), get(), get(), get()) }
        single { EventTracker(get(), get(), get()) }
        // The device type argument is computed when the singleton is first resolved, from whatever
        // DeviceType2 binding the container holds at that moment.
        single<AnalyticsService> { CompositeAnalyticsService(get(), get(), get(), get(), get(), get<DeviceType2>().toAnalyticDeviceType()) }
    }

    /** The mParticle SDK's entry point (MParticle.getInstance()), as the trackers find it once the SDK is started. */
    private val particle = mockk<MParticle>(relaxed = true)

    /** The player SDK keeps one application session per process; each test's app builds its own. */
    private fun forgetSession() = ApplicationSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /**
     * The stale session is cleared and the mock installed before Koin starts, so a tracker that
     * looks up MParticle's instance while it is being built gets the mock.
     */
    @Before fun start() {
        forgetSession()
        MParticle.setInstance(particle)
        TvServices.start(analytics)
    }

    @After fun stop() {
        stopKoin()
        MParticle.setInstance(null)
        // runCatching covers a test that failed before any session existed; stopping the session
        // ends its heartbeats so they do not keep running into the next test.
        runCatching { ApplicationSession.getInstance().stop(null) } // ends the collector's heartbeats
        forgetSession()
    }

    /**
     * Captures every MPEvent passed to logEvent into the list, then filters by name. The verify
     * itself fails if logEvent was never called.
     */
    private fun logged(name: String) = mutableListOf<MPEvent>().also { all -> verify { particle.logEvent(capture(all)) } }.filter { it.eventName == name }

    /**
     * Each pass idles the main looper and sleeps 20 ms so background senders can make progress;
     * after 30 seconds the assertion fails and names what was being waited for.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns the events the server recorded under tv-pritenix, copied to a list; the list is
     * empty while nothing has arrived.
     */
    private fun collected() = PritenixRoutes.events(TvServices.server)["tv-pritenix"].orEmpty().toList()

    @Test
    fun signInReachesTheCollectorAsALoginOfTheUser() {
        val service = TvServices.get<AnalyticsService>()
        service.initialize()
        // Sign-in only starts after the collector has recorded at least one event from initialize.
        waitFor("the user session") { collected().isNotEmpty() }
        AccountRoutes.addAccount(TvServices.server, "fan@example.com", "secret-1")
        runBlocking { TvServices.get<AccountService2>().signIn("fan@example.com", "secret-1") }
        service.onDismiss()
        // This is a lambda so each call searches again for the first custom_login event, because
        // events keep arriving after the sign-in returns.
        val login = { collected().firstOrNull { it.getAsJsonObject("event")["type"].asString == "custom_login" } }
        waitFor("the login") { login() != null }
        assertEquals("fan@example.com", login()!!.getAsJsonObject("custom")["user_id"].asString)
        assertEquals("registered", login()!!.getAsJsonObject("custom")["user_type"].asString)
        // single() also fails if Signed In was logged more than once.
        assertEquals("ROPC", logged("Signed In").single().customAttributes!!["method"])
    }

    /** A playback as PlayerViewModel.prepare reports it (source loaded, then the session start) reaches Conviva's gateway and the collector. */
    @Test
    fun aPlaybackReachesConvivaAndTheCollector() {
        // Conviva reports only for an app in sight, as the TV app is while it plays.
        val application = RuntimeEnvironment.getApplication()
        // Robolectric's ActivityManager shadow reports the processes set here, so this process
        // shows up with foreground importance.
        shadowOf(application.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid(); processName = application.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
        val service = TvServices.get<AnalyticsService>()
        service.initialize()
        waitFor("the user session") { collected().isNotEmpty() }
        // A real catalog item is fetched so the media source carries its id and title, which the
        // asset name asserted below is built from.
        val episode = runBlocking { (TvServices.get<ContentServiceApi>() as ContentService).getContent("episode-1", PlaybackType.EpisodeType, TvServices.location) }
        val source = (episode as ContentResult.SuccessResult).contentItem.toMediaSource()!!
        // Takes the heartbeat count under the list's lock and returns a function that gives only
        // the heartbeats recorded after that point. This way, heartbeats from earlier work cannot
        // satisfy the wait.
        val sent = ConvivaRoutes.heartbeats(TvServices.server).let { all -> val before = synchronized(all) { all.size }; { synchronized(all) { all.drop(before) } } }
        // The collector gets the same treatment: events recorded before this count are skipped
        // when the test searches for the playback request.
        val earlier = collected().size
        service.onSourceLoaded(source)
        service.onSourceError(source)
        waitFor("Conviva's heartbeat") { sent().isNotEmpty() }
        // The asset name takes the form "[id] title", here built from episode-1 and its title
        // Episode 1.
        assertEquals("[episode-1] Episode 1", sent().first()["an"].asString)
        assertEquals("tv-conviva", sent().first()["cid"].asString) // the config's Conviva key
        val request = { collected().drop(earlier).firstOrNull { it.getAsJsonObject("event")["type"].asString == "custom_playback_request" } }
        waitFor("the playback request") { request() != null }
        assertEquals("episode-1", request()!!.getAsJsonObject("custom")["content_id"].asString)
        service.onPlaybackEnded()
    }
}
