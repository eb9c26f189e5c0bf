/*
 * Checks how the account service's subscriptions and entitlements follow the server's billing
 * state for a freshly signed-up customer with a location. Each test creates or changes a
 * subscription directly on the server by account uid. It then reads the result back through
 * fetchSubscriptions, refreshEntitlements and the first value of observeAccountChanges. The
 * ended-session test marks the current access token as ended on the server and expects the service
 * to come back with a new one.
 */
package tvcontent

import app.account.AccountService2
import app.auth.model.RefreshResult
import app.billing3.BillingService
import app.content.ContentResult
import app.content.PlaybackType
import app.entitlement.LoadResult
import app.entitlement.PaymentMethod
import app.entitlement.ProductKind
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import tvcontent.TvServices.location
import app.entitlement.SubscriptionResult
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import com.velnevan.model.account.Token
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import tvcontent.TvServices.server

/** Entitlements and active subscriptions of a signed-in customer through the account service. */
@RunWith(RobolectricTestRunner::class)
class EntitlementJobsTest {
    private lateinit var accounts: AccountService2

    @Before fun start() = runBlocking {
        TvServices.start(TvServices.withLocation)
        accounts = TvServices.get()
        accounts.initialize()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
    }

    @After fun stop() = stopKoin()

    @Test fun entitlementsFollowTheActiveSubscriptions() = runBlocking {
        // A new account starts with no subscriptions and no active subscription.
        assertEquals(emptyList<Any>(), (accounts.fetchSubscriptions() as SubscriptionResult.Success).subscriptions)
        assertFalse(accounts.observeAccountChanges().first().hasActiveSubscription)

        // A monthly plan bought earlier by credit card on the web.
        val uid = AccountRoutes.accounts(server)["fan@example.com"]!!.uid
        // The subscription exists only on the server until fetchSubscriptions reads it; the
        // account flow then reports it active without an explicit entitlement refresh.
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        val subscription = (accounts.fetchSubscriptions() as SubscriptionResult.Success).subscriptions.single()
        assertEquals("MSGPLUS", subscription.serviceName)
        assertEquals(PaymentMethod.CreditCard, subscription.paymentMethod)
        assertTrue(accounts.observeAccountChanges().first().hasActiveSubscription)
        // An ovatType token is present once the account holds the subscription.
        assertNotNull(accounts.getTokenOfType(Token.ovatType))
    }

    /** A billing call on a session the backend has ended (eV2124) renews the tokens once and is then retried. */
    @Test fun endedSessionIsRenewedAndTheCallRetried() = runBlocking {
        // Captures the current access token so that the server can then treat it as ended.
        val ended = accounts.getTokenOfType(Token.accessType)!!.token
        BillingRoutes.billing(server).endedSessions.add(ended)
        assertTrue(accounts.fetchSubscriptions() is SubscriptionResult.Success)
        // The call succeeds and the token is different, so a renewal took place rather than the
        // call simply failing.
        assertNotEquals(ended, accounts.getTokenOfType(Token.accessType)!!.token)
    }

    /** A paused subscription grants no playback; reactivating it through the billing service brings playback back. */
    @Test fun pausedSubscriptionPlaysAgainOnceReactivated() = runBlocking {
        val uid = AccountRoutes.accounts(server)["fan@example.com"]!!.uid
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        // The stored subscription JSON is edited in place, setting a paused status and a pause
        // start of now.
        val stored = BillingRoutes.billing(server).subscriptions[uid]!!.single()
        stored.addProperty("subscriptionStatus", "Pause")
        stored.addProperty("pauseStartDate", System.currentTimeMillis())
        val content = TvServices.get<ContentServiceApi>() as ContentService
        val channel = (content.getContent("channel-msg", PlaybackType.ChannelType, location) as ContentResult.SuccessResult).contentItem
        // Entitlements are refreshed after the edit so that the account state reflects the pause.
        accounts.refreshEntitlements(false)
        assertFalse(accounts.observeAccountChanges().first().hasPlaybackPackage(channel))
        val store: BillingService = TvServices.get()
        // fetchService for the subscription's serviceID reactivates it; a second refresh is still
        // needed before playback comes back.
        assertEquals(LoadResult.Success, store.fetchService(stored["serviceID"].asString, ProductKind.SUBSCRIPTION))
        accounts.refreshEntitlements(false)
        assertTrue(accounts.observeAccountChanges().first().hasPlaybackPackage(channel))
    }
}
