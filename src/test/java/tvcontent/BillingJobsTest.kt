package tvcontent

import android.app.Activity
import android.os.Looper
import app.account.AccountService2
import app.auth.model.RefreshResult
import app.billing.result.OrderResult
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2
import app.billing3.BillingService
import app.content.ContentItem
import app.entitlement.SubscriptionResult
import com.android.billingclient.api.ProxyBillingActivity
import backend.tvcontent.BillingRoutes
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tvcontent.TvServices.location
import tvcontent.TvServices.server

/**
 * Plans and buying one through the app's billing service (app/di2's Play store service) with the Play Billing Library
 * bound to the Play Store stand-in (stubs/com/android/vending/billing) and the account backend's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private lateinit var accounts: AccountService2
    private lateinit var store: BillingService

    @Before fun start() = runBlocking {
        TvServices.start(TvServices.withLocation)
        accounts = TvServices.get()
        store = TvServices.get()
        accounts.initialize()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
    }

    @After fun stop() = stopKoin()

    /**
     * The purchase as the plan screen runs it: the location's plans with their Play Store prices, the store account
     * holds no subscription, the Play purchase the test pays, the backend order (refused until Google's server has
     * confirmed the transaction), the entitlements refresh, and the store account now holds the subscription.
     */
    @Test fun buyAPlanOnThePlayStore() {
        val playStore = TvServices.bindPlayStore()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        val products = (idling { store.resolveLocalPrice(location) } as PackagesResult.Success).packages
        assertEquals(setOf("Google Play Store"), products.map { it.activeChannel?.appChannel }.toSet())
        val monthly = products.single { it.displayName == "MSG+ Monthly" }
        assertEquals(false, idling { store.checkEligibility() }.getOrThrow())
        val purchase = GlobalScope.async(Dispatchers.IO) { store.launchPurchase(monthly) }
        // the library's billing screen; a launch that failed fails here with its own error, not after the wait
        val flow = until { if (purchase.isCompleted) runBlocking { purchase.await() }; shadowOf(screen).nextStartedActivity }
        val billing = Robolectric.buildActivity(ProxyBillingActivity::class.java, flow).setup().get()
        playStore.pay("msgplus_monthly")
        shadowOf(billing).callOnActivityResult(100, Activity.RESULT_OK, playStore.checkoutResult())
        val receipt = idling { purchase.await() } as PurchaseResult2.Success
        runBlocking {
            assertTrue(store.verifyPurchase(receipt, ContentItem.Empty, location) is OrderResult.Error)
            BillingRoutes.confirmStorePurchase(server, receipt.transactionId)
            assertTrue(store.verifyPurchase(receipt, ContentItem.Empty, location) is OrderResult.Success)
            accounts.refreshEntitlements(true)
            assertEquals("MSG+ Monthly", (accounts.fetchSubscriptions() as SubscriptionResult.Success).subscriptions.single().displayName)
        }
        assertEquals(true, idling { store.checkEligibility() }.getOrThrow())
    }

    /** Turns the main looper (where the billing library answers) until [next] has a value. */
    private fun <T : Any> until(next: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    private fun <T> idling(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        until { job.isCompleted.takeIf { it } }
        return runBlocking { job.await() }
    }

    /** Without the store app there are no store prices and no eligibility answer; without a location, no products. */
    @Test fun noPricesWithoutStoreOrLocation() = runBlocking {
        assertEquals(MSGPlusException.PlayStore.BillingClientNotAvailable, (store.resolveLocalPrice(location) as PackagesResult.Error).throwable)
        assertTrue(store.checkEligibility().isFailure)
        assertEquals(MSGPlusException.PlayStore.EmptyLocation, (store.resolveLocalPrice(Location.empty) as PackagesResult.Error).throwable)
    }
}
