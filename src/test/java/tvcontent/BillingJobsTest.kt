package tvcontent

import app.account.AccountService2
import app.auth.model.RefreshResult
import app.billing.result.OrderResult
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2
import app.billing3.BillingService
import app.content.ContentItem
import app.entitlement.SubscriptionResult
import app.network2.AccountApi
import backend.tvcontent.BillingRoutes
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import tvcontent.TvServices.location
import tvcontent.TvServices.server

/**
 * Plans and buying one through the app's billing service (app/di2's Play store service): the account backend's half;
 * the store's own half needs the Play Store app on the device, which the test host lacks.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private lateinit var accounts: AccountService2
    private lateinit var store: BillingService

    @Before fun start() = runBlocking {
        TvServices.start(TvServices.withLocation)
        accounts = TvServices.get()
        store = TvServices.get()
        accounts.logout()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
    }

    @After fun stop() = stopKoin()

    @Test fun listPlansAndBuyOneOnlyOnceTheStoreIsPaid() = runBlocking {
        val plans = TvServices.get<AccountApi>().getAvailablePlans(location, requestTvod = false, requestAppChannels = true)
        assertEquals(listOf("MSG+ Monthly", "MSG+ Annual"), plans.map { it.displayName })
        // The store's product the Play query matches to the plan (its first app channel).
        val product = plans.first().let { it.copy(activeChannel = it.appChannels.first()) }
        val receipt = PurchaseResult2.Success.Google("play-token", "GPA.2", false, product.productId, product)
        val item = mockk<ContentItem>() // a subscription order names no item
        assertTrue(store.verifyPurchase(receipt, item, location) is OrderResult.Error)
        BillingRoutes.confirmStorePurchase(server, receipt.transactionId)
        assertTrue(store.verifyPurchase(receipt, item, location) is OrderResult.Success)
        val subscription = (accounts.fetchSubscriptions() as SubscriptionResult.Success).subscriptions.single()
        assertEquals("MSG+ Monthly", subscription.displayName)
    }

    /** Without the store app there are no store prices and no eligibility answer; without a location, no products. */
    @Test fun noPricesWithoutStoreOrLocation() = runBlocking {
        assertEquals(MSGPlusException.PlayStore.BillingClientNotAvailable, (store.resolveLocalPrice(location) as PackagesResult.Error).throwable)
        assertTrue(store.checkEligibility().isFailure)
        assertEquals(MSGPlusException.PlayStore.EmptyLocation, (store.resolveLocalPrice(Location.empty) as PackagesResult.Error).throwable)
    }
}
