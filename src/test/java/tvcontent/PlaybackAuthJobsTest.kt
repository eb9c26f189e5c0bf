package tvcontent

import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.auth.model.AccessTokenProvider
import app.auth.model.RefreshResult
import app.config.ConfigServiceContract
import app.network2.AccountApi
import app.player.auth.AssetAuthorizer
import app.player.auth.QuickPlayAuthProvider
import app.player.ui.PlayerModule
import app.billing.result.OrderResult
import app.billing.result.PurchaseResult2
import app.billing3.BillingService
import app.billing3.GooglePlayStorePurchaseService
import app.content.ContentResult
import app.content.PlaybackType
import app.location.LocationService
import backend.tvcontent.BillingRoutes
import kotlinx.coroutines.flow.first
import org.koin.android.ext.koin.androidApplication
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import tvcontent.TvServices.location
import backend.tvcontent.PlaybackRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.MediaType
import com.ixletor.vstb7.platform.model.PlatformAsset
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tvcontent.TvServices.server

/** Platform authentication, playback authorization and the pay-per-view redeem check through QuickPlayAuthProvider. */
@RunWith(RobolectricTestRunner::class)
class PlaybackAuthJobsTest {
    private lateinit var auth: QuickPlayAuthProvider

    @Before fun start() = runBlocking {
        TvServices.start(PlayerModule.module, module {
            single<AnalyticsService> { mockk(relaxed = true) } // analytics is tvanalytics' job; a sink here
            single<AccessTokenProvider> { get<QuickPlayAuthProvider>() } // app/di2's lines
            single<LocationService> { mockk() }
            single<BillingService> { GooglePlayStorePurchaseService(get(), get(), get(), get(), get(), get(), androidApplication()) }
        })
        val accounts: AccountService2 = TvServices.get()
        accounts.logout()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
        auth = TvServices.get()
        PlatformAuthorizer.internalInstance = null // one authorizer per app process; each test is a fresh app start
        auth.authenticate(TvServices.get<ConfigServiceContract>().getConfig())
    }

    @After fun stop() = stopKoin()

    @Test fun platformTokenAndPlaybackAuthorizationOfAFreeItem() = runBlocking {
        val token = auth.getAccessToken()!!
        assertTrue(PlaybackRoutes.platform(server).tokens.containsKey(token))
        auth.contentAuthorizer.ensureDeviceRegistration()
        val asset = PlatformAsset("show-1", MediaType.DASH, ConsumptionType.VOD, "show", DrmType.NONE)
        val result = TvServices.get<AssetAuthorizer>().authorize(asset, null)
        val authorization = (result as Result.Success).value
        assertEquals(server.baseUrl() + "/media/show-1/tone.wav", authorization.contentURL)
    }

    /** Redeem check, then the order: refused while the store purchase is unpaid; once paid, only that game is entitled. */
    @Test fun payPerViewGameIsRedeemedAndEntitledOncePaid() = runBlocking {
        val store: BillingService = TvServices.get()
        val content = TvServices.get<ContentServiceApi>() as ContentService
        val game = (content.getContent("game-4", PlaybackType.LiveEventType, location) as ContentResult.SuccessResult).contentItem
        val product = TvServices.get<AccountApi>().getAvailablePlans(location, true, true).single { it.isPayPerGame }
        val receipt = PurchaseResult2.Success.Google("play-token", "GPA.1", false, product.productId, product)
        assertTrue(store.verifyPurchase(receipt, game, location) is OrderResult.Error)
        BillingRoutes.confirmStorePurchase(server, receipt.transactionId)
        assertTrue(store.verifyPurchase(receipt, game, location) is OrderResult.Success)
        val accounts: AccountService2 = TvServices.get()
        accounts.refreshEntitlements(false)
        assertEquals(listOf(game.externalId), accounts.observeAccountChanges().first().payParGameIds)
    }
}
