package tvcontent

import app.account.AccountService2
import app.auth.model.RefreshResult
import app.billing.result.PurchaseResult
import app.entitlement.ProductKind
import app.entitlement.SubscriptionResult
import app.network2.AccountApi
import backend.tvcontent.BillingRoutes
import com.velnevan.model.account.Token
import com.velnevan.model.account.Token.Companion.tokenWithAuthType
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
 * The account backend's half of listing plans and buying one, through the network service the store services
 * (app/billing3 PurchaseService) call; the store's own half needs the Play Store or Amazon app on the device.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private lateinit var accounts: AccountService2
    private lateinit var network: AccountApi

    @Before fun start() = runBlocking {
        TvServices.start()
        accounts = TvServices.get()
        network = TvServices.get()
        accounts.logout()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
    }

    @After fun stop() = stopKoin()

    @Test fun listPlansAndBuyOneOnlyOnceTheStoreIsPaid() = runBlocking {
        val plans = network.getAvailablePlans(location, requestTvod = false, requestAppChannels = true)
        assertEquals(listOf("MSG+ Monthly", "MSG+ Annual"), plans.map { it.displayName })
        val channel = plans.first().appChannels.first()
        val token = accounts.getTokenOfType(Token.accessType)!!.tokenWithAuthType()
        suspend fun buy(tx: String) = network.purchaseSubscription(
            token, location.zone, channel.appChannel, channel.appId, ProductKind.SUBSCRIPTION.value,
            channel.appChannel, "Success", tx, location.zipCode,
        )
        assertTrue(buy("store-tx-1") is PurchaseResult.PurchaseError)
        BillingRoutes.confirmStorePurchase(server, "store-tx-1")
        assertTrue(buy("store-tx-1") is PurchaseResult.PurchaseSuccess)
        val subscription = (accounts.fetchSubscriptions() as SubscriptionResult.Success).subscriptions.single()
        assertEquals("MSG+ Monthly", subscription.displayName)
    }
}
