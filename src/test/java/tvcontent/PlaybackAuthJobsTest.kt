/*
 * Covers the player's platform login, asset authorization and a pay-per-game purchase against the
 * test server. Setup starts the player module with a location, and replaces analytics with a
 * relaxed mock. It binds AccessTokenProvider to the same QuickPlayAuthProvider instance, signs up
 * an account, clears the process-wide PlatformAuthorizer and authenticates with the current
 * config; the tests rely on that order. Each test then changes the server's billing state and
 * checks the app's answer before and after the change.
 */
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
import app.content.ContentResult
import app.content.PlaybackType
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import kotlinx.coroutines.flow.first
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
        TvServices.start(PlayerModule.module, TvServices.withLocation, module {
            single<AnalyticsService> { mockk(relaxed = true) } // analytics is tvanalytics' job; a sink here
            // Resolves to the QuickPlayAuthProvider singleton, so anything asking for an
            // AccessTokenProvider gets the same instance the tests use.
            single<AccessTokenProvider> { get<QuickPlayAuthProvider>() } // app/di2's lines
        })
        val accounts: AccountService2 = TvServices.get()
        accounts.initialize()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
        auth = TvServices.get()
        // Cleared before authenticate so that a previous test's authorizer is not reused.
        PlatformAuthorizer.internalInstance = null // one authorizer per app process; each test is a fresh app start
        auth.authenticate(TvServices.get<ConfigServiceContract>().getConfig())
    }

    @After fun stop() = stopKoin()

    /** Platform token, then authorization of a subscribers' channel: refused without a subscription, content URL with one. */
    @Test fun platformTokenAndPlaybackAuthorizationFollowTheSubscription() = runBlocking {
        // The token the provider hands out has to be one the server issued.
        val token = auth.getAccessToken()!!
        assertTrue(PlaybackRoutes.platform(server).tokens.containsKey(token))
        auth.contentAuthorizer.ensureDeviceRegistration()
        val channel = PlatformAsset("channel-msg", MediaType.DASH, ConsumptionType.LIVE, "channel", DrmType.NONE)
        val authorizer = TvServices.get<AssetAuthorizer>()
        // Without a subscription the channel is refused; after the monthly plan is added on the
        // server, the same asset is authorized.
        assertTrue(authorizer.authorize(channel, null) is Result.Failure)
        val uid = AccountRoutes.accounts(server)["fan@example.com"]!!.uid
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        val authorization = (authorizer.authorize(channel, null) as Result.Success).value
        // The content URL is built from the test server's base URL and the channel id.
        assertEquals(server.baseUrl() + "/media/channel-msg/tone.wav", authorization.contentURL)
    }

    /** Redeem check, then the order: refused while the store purchase is unpaid; once paid, only that game is entitled. */
    @Test fun payPerViewGameIsRedeemedAndEntitledOncePaid() = runBlocking {
        val store: BillingService = TvServices.get()
        val content = TvServices.get<ContentServiceApi>() as ContentService
        val game = (content.getContent("game-4", PlaybackType.LiveEventType, location) as ContentResult.SuccessResult).contentItem
        // With both flags true the plans must include exactly one pay-per-game product, or single
        // throws.
        val product = TvServices.get<AccountApi>().getAvailablePlans(location, true, true).single { it.isPayPerGame }
        // A receipt built by hand with a fixed transaction id, so the server's confirmation below
        // can refer to it.
        val receipt = PurchaseResult2.Success.Google("play-token", "GPA.1", false, product.productId, product)
        // The order is refused until the server has the store transaction confirmed.
        assertTrue(store.verifyPurchase(receipt, game, location) is OrderResult.Error)
        BillingRoutes.confirmStorePurchase(server, receipt.transactionId)
        assertTrue(store.verifyPurchase(receipt, game, location) is OrderResult.Success)
        val accounts: AccountService2 = TvServices.get()
        accounts.refreshEntitlements(false)
        // After the refresh, the entitled pay-per-game ids are exactly this game's external id.
        assertEquals(listOf(game.externalId), accounts.observeAccountChanges().first().payParGameIds)
    }
}
