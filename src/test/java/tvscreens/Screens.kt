package tvscreens

import android.os.Looper
import app.ads.AdsComponent
import java.time.Duration
import app.billing3.BillingService
import app.billing3.GooglePlayStorePurchaseService
import app.purchase.AdobeAuthService
import app.purchase.PurchaseStore
import androidx.compose.runtime.snapshots.Snapshot
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import app.epg.EpgService
import app.epg.TimelineSource
import app.player2.PlayerController
import app.playback.state.PlaybackState2
import app.playback.state.DisplayMode
import kotlinx.coroutines.flow.MutableStateFlow
import rgh.refresh.RefreshGate
import app.message.MessageUi
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.context.stopKoin
import app.account.AccountService2
import app.actions.ContentActionHandler
import app.analytics4.AnalyticsService
import app.location.LocationService
import app.navigation2.NavigationService
import app.navigation2.NavigationService2
import app.navigation4.ScreenContextMapper
import app.popup.playerErrorPopup
import app.popup.subscriptionPausedPopup
import app.popup.upcomingPopup
import app.language.ShellScreen
import app.locale.TrackType
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import playback.dispatch.VideoPlaybackDispatcher
import rgh.message.MessageApi
import rgh.message.MessageService
import rgh.navigation.NavigationRepository
import rgh.navigation.NavigationTab
import tvcontent.TvServices

/**
 * The TV screens' view models as the app's Koin modules join them, on tvcontent's TvServices (services + stand-in
 * backend), with the app's own navigation service, message service and content-action dispatcher (built as
 * app/di and app/di2 build them); analytics, cast and reminders are relaxed mocks, the location is TvServices'.
 */
object Screens {
    val server get() = TvServices.server

    /** The messages (popups) the screens opened since start(). */
    val shown = CopyOnWriteArrayList<MessageUi>()
    private var messages: Job? = null

    fun start(vararg extra: Module) {
        shown.clear()
        debug = { "" }
        startServices(*extra)
        runBlocking { get<AccountService2>().initialize() } // the account service's initialization, as MSGPlusApp.initialize runs it
        messages = CoroutineScope(Dispatchers.Unconfined).launch { get<MessageApi>().getMessageFlow().collect { if (it != MessageUi.empty) shown += it } }
    }

    fun stop() {
        messages?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        Snapshot.sendApplyNotifications() // the last writes too (waitUntil): left pending, the next test's compose rule never idles
        stopKoin()
    }

    /** Waits for the next popup a screen opens. */
    fun waitForPopup(after: Int = 0): MessageUi {
        waitUntil("a popup") { shown.size > after }
        return shown[after]
    }

    private fun startServices(vararg extra: Module) = TvServices.start(module {
        single<AnalyticsService> { mockk(relaxed = true) }
        single<LocationService> {
            mockk(relaxed = true) {
                coEvery { getCurrentLocation() } returns TvServices.location
                every { getLastKnownLocation() } returns TvServices.location
                every { isAllowedLocation(any()) } returns true
            }
        }
        single<MessageApi> { MessageService(get(), get()) }
        single<NavigationService> {
            NavigationService2(androidApplication(), NavigationTab.destinations, ScreenContexts.splash(), NavigationRepository(),
                get(), ScreenContextMapper(), mockk(relaxed = true)).apply { resetToSplash() }
        }
        single<PlayerController> {
            mockk(relaxed = true) {
                every { state } returns MutableStateFlow(PlaybackState2.Undefined)
                every { displayModeFlow } returns MutableStateFlow(DisplayMode.OFF)
            }
        }
        single<TimelineSource> { EpgService(androidApplication(), get(), get(), get(), RefreshGate(get()), get(), get()) }
        single<BillingService> { GooglePlayStorePurchaseService(get(), get(), get(), get(), get(), get(), androidApplication()) }
        single<AdsComponent> { mockk(relaxed = true) }
        single<PurchaseStore> { AdobeAuthService(get(), get(), get(), get(), get(), get()) }
        single<ContentActionHandler> {
            VideoPlaybackDispatcher(get(), mockk(relaxed = true), get(), mockk(relaxed = true), get(), get(), get(), get(), get(),
                { ScreenContexts.collectionDetails(it) }, { ScreenContexts.welcome() }, { ScreenContexts.migration(it!!) },
                { ScreenContexts.subscriptionPackageSelection(it) }, { ScreenContexts.details(it) },
                { item, _ -> upcomingPopup(item, get<ShellScreen>().getCategoryLanguage(TrackType.Display)) }, { _ -> throw UnsupportedOperationException("Casting on TV") },
                { state, onRetry, onClose -> playerErrorPopup(state, onRetry, onClose) },
                { paused, locale -> subscriptionPausedPopup(paused, locale) }, false, { throw UnsupportedOperationException() })
        }
    }, rgh.home.homeModule, rgh.seeall.module, app.collectiondetails.collectionDetailsModule, app.sidebar.sideBarModule,
        app.home.homeModule, app.schedule.scheduleModule, app.mirorel.viewModelModule, app.accountdeletion.accountDeletionModule,
        rgh.connecttve.connectTVEModule, app.lordelix.lordeLixModule, app.legal2.legalModule, app.language2.module,
        app.welvirix.module, app.settings.viewModelModule, app.channel.ui.viewModelModule, app.subscription.selection.subscriptionModule, app.signin.module, *extra)

    inline fun <reified T : Any> get(): T = TvServices.get()

    val navigation get() = get<NavigationService>()

    /** Signs a new account up (signed in) and opens Home as the sign-in screen does. */
    fun signedIn(email: String) = runBlocking {
        get<AccountService2>().signup(email, "secret-1")
        navigation.navigateTo(ScreenContexts.home(), clearBackStack = true, forceResetTopStacks = true)
    }

    /** A test's own call: the account buys the monthly package (the billing stand-in answers unpaid otherwise). */
    fun subscribed(email: String) = runBlocking {
        val uid = AccountRoutes.accounts(server)[email]!!.uid
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        // A refresh the sign-up started may still run (a new call joins it): the second call fetches anew.
        repeat(2) { get<AccountService2>().refreshEntitlements(false) }
    }

    var debug: () -> String = { "" }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000 // generous: CI may run loaded
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" + debug() }
            Snapshot.sendApplyNotifications() // as Compose's global snapshot manager does in the app (snapshotFlow)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // real time: delays on the main thread run
            Thread.sleep(20)
        }
    }

    /** Waits until the current screen is [definition]. */
    fun waitForScreen(definition: IScreenContextDefinition) {
        waitUntil("$definition") { navigation.observeState().value.currentDefinition == definition }
        assertEquals(definition, navigation.observeState().value.currentDefinition)
    }
}
