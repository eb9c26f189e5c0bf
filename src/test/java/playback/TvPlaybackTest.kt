package playback

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.widget.FrameLayout
import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.content.ContentItem
import app.content.ContentResult
import app.content.PlaybackType
import app.details2.DetailsViewModel
import app.element.ElementType2
import app.message.MessageContext
import app.message.MessageUi
import app.navigation2.NavigationService
import app.playback.PlaybackEngineFactory
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2
import app.player.auth.QuickPlayAuthProvider
import app.player2.PlayerController
import app.ui.main.MainActivityViewModel
import backend.player.PlayerRoutes
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.security.checkSecurityPolicies
import com.velnevan.model.account.Token
import com.velnevan.msgplustv.MSGPlusApp
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import com.velnevan.player.ui.PlayerViewModel
import io.mockk.every
import io.mockk.mockkStatic
import io.mockk.unmockkStatic
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import rgh.message.MessageApi
import rgh.playback.toMediaSource
import tvcontent.TvServices
import tvcontent.TvServices.get

/**
 * Playback in the TV app as MSGPlusApp's Koin joins it (started and initialized as the splash does), on
 * the stand-in backend: the content-action dispatcher, Details' player, the player service with its provider
 * (PlayerViewModel; the test hosts its view as the player pane, rgh.playerui.Container, does) and the engine playing the served
 * media through the player SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MSGPlusApp::class, qualifiers = "television", shadows = [TvPlaybackTest.TvUiMode::class])
class TvPlaybackTest {
    /** The TV the app runs on reports the television UI mode (Robolectric's UiModeManager reports none). */
    @Implements(UiModeManager::class)
    class TvUiMode {
        @Implementation fun getCurrentModeType() = Configuration.UI_MODE_TYPE_TELEVISION
    }

    companion object {
        // The app's clients read the config host when its Koin starts (before the test instance exists). One
        // request first: the JDK's TLS classes initialize before the app's start changes the security providers.
        @BeforeClass @JvmStatic fun backend() {
            System.setProperty("tv.configHost", TvServices.server.baseUrl() + "/")
            runCatching { java.net.URL(TvServices.server.baseUrl() + "/").readBytes() }
        }
    }

    private val server = TvServices.server
    private val states = CopyOnWriteArrayList<PlaybackState2>()
    private val popups = CopyOnWriteArrayList<MessageUi>()
    private val jobs = mutableListOf<Job>()
    private val player get() = get<PlayerController>()
    private val navigation get() = get<NavigationService>()
    private lateinit var email: String

    @Before fun start() {
        // The test host has `su` on its PATH; the TV the app runs on is not rooted.
        mockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        every { checkSecurityPolicies(any(), any()) } returns Result.Success(Unit)
        PlatformAuthorizer.internalInstance = null // one platform authorizer per app process
        server.reset()
        // The splash's initialization: config, sign-out, platform authentication, then it waits for a sign-in.
        val application = RuntimeEnvironment.getApplication() as MSGPlusApp
        val init = AtomicReference<kotlin.Result<Unit>>()
        CoroutineScope(Dispatchers.Default).launch { init.set(application.initialize()) }
        idleUntil { get<QuickPlayAuthProvider>().ovatTokenFlow.value || init.get() != null } // set once the platform is authenticated, after the sign-out

        init.get()?.getOrThrow()
        email = "viewer${System.nanoTime()}@example.com"
        await { get<AccountService2>().signup(email, "secret-1") }
        idleUntil { init.get() != null }

        init.get().getOrThrow()
        jobs += CoroutineScope(Dispatchers.Default).launch { player.state.collect { states += it } }
        jobs += CoroutineScope(Dispatchers.Default).launch { get<MessageApi>().getMessageFlow().collect { if (it != MessageUi.empty) popups += it } }
    }

    @After fun stop() {
        jobs.forEach { it.cancel() }
        player.stop()
        shadowOf(Looper.getMainLooper()).idle()
        // The view models' Compose state writes, applied as a frame of the app's would (no Compose UI runs here): left
        // pending in the global snapshot, the next test's compose rule never idles.
        Snapshot.sendApplyNotifications()
        stopKoin()
        unmockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        PlatformAuthorizer.internalInstance = null
    }

    private fun idleUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        var met = condition()
        while (!met && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
            met = condition()
        }
        check(met) { "timed out; states: $states" }
    }

    /** Runs a suspending call off the main thread while the main looper keeps running (the services post to it). */
    private fun <T> await(block: suspend () -> T): T {
        val result = AtomicReference<kotlin.Result<T>>()
        CoroutineScope(Dispatchers.Default).launch { result.set(runCatching { block() }) }
        idleUntil { result.get() != null }
        return result.get()!!.getOrThrow()
    }

    private fun subscribe() {
        val uid = AccountRoutes.accounts(server)[email]!!.uid
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        await { get<AccountService2>().refreshEntitlements(false) }
    }

    private fun item(id: String, type: PlaybackType) = await {
        ((get<ContentServiceApi>() as ContentService).getContent(id, type, TvServices.location) as ContentResult.SuccessResult).contentItem
    }

    private fun dispatch(item: ContentItem, button: ElementType2 = ElementType2.BANNER) = await {
        get<ContentActionHandler>().dispatch(item, ButtonAction.CtaButton(button, "Home"), false, button, null) { CoroutineScope(Dispatchers.Default) }
    }

    /** The player view's host: the player's provider shows the engine in a view of its own. */
    private fun playerShown(): PlayerViewModel = get<PlayerViewModel>().apply {
        val view = FrameLayout(RuntimeEnvironment.getApplication())
        playerControllerProvider = object : PlayerViewModel.IPlayerControllerProvider {
            override fun getPlayerView() = view
            override fun isPlayerLocked() = false
            override fun getPlayerEngine() = get<PlaybackEngineFactory>().create()
            override fun setDisplayMode(displayMode: DisplayMode) = Unit
        }
    }

    /** The activity's view model, in MainActivity's Koin scope as app.ui.main.mainModule declares it. */
    private fun mainActivity(): MainActivityViewModel =
        GlobalContext.get().createScope("main", named<MainActivity>()).get()


    @Test fun aPlayableItemOpensDetailsWhosePlayerPlaysItAndLeavingStopsIt() {
        subscribe()
        playerShown()
        mainActivity()
        val episode = item("episode-1", PlaybackType.EpisodeType)
        assertEquals(playback.dispatch.AnalyticsEvent.DetailsLaunched, dispatch(episode))
        idleUntil { navigation.observeState().value.currentDefinition == ScreenContextDefinition.Details }
        // The navigation has queued its observers on the main thread (the activity's stops the previous playback): they
        // run before the screen starts, as in the running app, where the screen starts on a later frame.
        shadowOf(Looper.getMainLooper()).idle()
        get<DetailsViewModel>().apply {
            setNavigationArguments(navigation.observeState().value.currentTarget.arguments)
            onScreen()
        }
        idleUntil { states.any { it is PlaybackState2.Playing } }
        assertEquals("episode-1", states.filterIsInstance<PlaybackState2.Prepared>().last().asset.contentId)
        // Leaving the screen stops the player.
        await { navigation.goBack() }
        idleUntil { states.last() == PlaybackState2.Undefined }
    }

    @Test fun anItemOutsideTheCustomersPackagesOpensTheSubscriptionScreen() {
        assertEquals(playback.dispatch.AnalyticsEvent.SubscriptionPackageSelectionLaunched, dispatch(item("show-3", PlaybackType.ShowType)))
        idleUntil { navigation.observeState().value.currentDefinition == ScreenContextDefinition.SubscriptionPackageSelection }
    }

    @Test fun anUpcomingGameOpensItsPopupAndDoesNotPlay() {
        subscribe()
        assertEquals(playback.dispatch.AnalyticsEvent.UpcomingContent, dispatch(item("game-11", PlaybackType.LiveEventType)))
        idleUntil { popups.isNotEmpty() }
        assertEquals(MessageContext.UpcomingGame, popups.last().message.messageContext)
        assertTrue(states.none { it is PlaybackState2.Preparing })
    }

    @Test fun aRefusedStreamIsAPlayerErrorWhosePopupShows() {
        subscribe()
        playerShown()
        mainActivity()
        // The customer already plays on as many devices as the plan allows: the heartbeat's stream creation is refused.
        val ovat = await { get<AccountService2>().getTokenOfType(Token.ovatType) }!!.token
        PlayerRoutes.state(server).streams[ovat] = (1..PlayerRoutes.STREAM_LIMIT).associate { "tv-$it" to "show-1" }.toMutableMap()
        player.load(item("episode-2", PlaybackType.EpisodeType).toMediaSource(null)!!, DisplayMode.FULLSCREEN)
        idleUntil { popups.isNotEmpty() }
        assertEquals(MessageContext.PlayerError, popups.last().message.messageContext)
        assertTrue(states.toString(), states.any { it is PlaybackState2.PlaybackError2 })
    }
}
