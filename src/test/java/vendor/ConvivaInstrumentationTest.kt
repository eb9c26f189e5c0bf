package vendor

import android.app.Application
import com.conviva.instrumentation.tracker.EventBroadcaster
import com.conviva.instrumentation.tracker.NetworkRequestConfig
import app.analytics4.AnalyticsService
import app.auth.model.AccessTokenProvider
import app.config.ConfigServiceContract
import app.player.auth.QuickPlayAuthProvider
import app.player.ui.PlayerModule
import com.ixletor.vstb7.platform.PlatformAuthorizer
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.koin.dsl.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tvcontent.TvServices

/** The TV app's and the player SDK's requests go through their Conviva-instrumented clients (rgh/network NetworkModule; the player SDK's HTTP client) and reach the Conviva event broadcaster. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvivaInstrumentationTest {
    private val events = mutableListOf<Pair<String, Map<String, Any>>>()

    @After
    fun tearDown() {
        stopKoin()
        PlatformAuthorizer.internalInstance = null
        EventBroadcaster.unRegister()
        NetworkRequestConfig.setBlockList(listOf("*"))
    }

    /** The app's start (MSGPlusApp.initialize's config fetch); returns what was reported for the config request. */
    private fun configFetch(): List<Pair<String, Map<String, Any>>> {
        EventBroadcaster.register(RuntimeEnvironment.getApplication(), object : EventBroadcaster.Callback {
            override fun onEvent(intentAction: String, data: HashMap<String, Any>) {
                synchronized(events) { events += intentAction to data }
            }
        })
        TvServices.start(PlayerModule.module, module {
            single<AnalyticsService> { mockk(relaxed = true) }
            single<AccessTokenProvider> { get<QuickPlayAuthProvider>() }
        })
        return synchronized(events) { events.filter { "/v1/Configuration/App" in it.second["targetUrl"].toString() } }
    }

    @Test
    fun theAppsAndThePlayerSdksRequestsAreReportedUnlessTheUrlIsBlocked() {
        NetworkRequestConfig.setBlockList(emptyList()) // the default ("*") blocks every URL
        val (action, data) = configFetch().single()
        assertEquals("com.conviva.network.NETWORK_EVENT", action)
        assertEquals(TvServices.server.baseUrl() + "/v1/Configuration/App?platform=androidtv&environment=prod&version=v8", data["targetUrl"])
        assertEquals("GET", data["method"])
        assertEquals(200, (data["responseStatusCode"] as Number).toInt())
        // The player SDK's client: platform authentication (QuickPlayAuthProvider -> PlatformAuthorizer).
        PlatformAuthorizer.internalInstance = null
        runBlocking { TvServices.get<QuickPlayAuthProvider>().apply { authenticate(TvServices.get<ConfigServiceContract>().getConfig()) }.getAccessToken() }
        assertTrue(synchronized(events) { events.any { it.second["targetUrl"] == TvServices.server.baseUrl() + "/platform/oauth2/token" } })

        stopKoin()
        synchronized(events) { events.clear() }
        NetworkRequestConfig.setBlockList(listOf("/v1/Configuration"))
        assertTrue(configFetch().isEmpty())
    }
}
