package playback

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.content.ContentItem
import app.content.ContentResult
import app.content.PlaybackType
import app.element.ElementType2
import app.message.MessageContext
import app.message.MessageUi
import app.navigation2.NavigationService
import app.playback.state.PlaybackState2
import app.player.auth.QuickPlayAuthProvider
import app.player2.PlayerController
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.security.checkSecurityPolicies
import com.velnevan.msgplustv.MSGPlusApp
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import rgh.message.MessageApi
import tvcontent.TvServices
import tvcontent.TvServices.get

/**
 * Issue 9: choosing an item in the TV app as MSGPlusApp's Koin joins it (started and initialized as the splash
 * does), on the stand-in backend: the content-action dispatcher's entitlement and upcoming branches.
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
        stopKoin()
        unmockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        PlatformAuthorizer.internalInstance = null
    }

    private fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
        check(condition()) { "timed out; states: $states" }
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
}
