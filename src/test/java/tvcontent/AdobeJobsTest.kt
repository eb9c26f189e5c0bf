/*
 * Checks that the purchase store, bound to AdobeAuthService, grants an access token and then a
 * media token once the signed-up account is linked to a TV provider, and fails when it is not
 * linked. Setup signs the account up before resolving the store, and the server's link state
 * decides each result.
 */
package tvcontent

import app.account.AccountService2
import app.auth.model.RefreshResult
import app.purchase.AdobeAuthResult
import app.purchase.AdobeAuthService
import app.purchase.PurchaseStore
import backend.tv.AccountRoutes
import backend.tvcontent.AdobeRoutes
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

/** TV-provider (Adobe) authorization and media token through the app's purchase store, as app/di2 binds it. */
@RunWith(RobolectricTestRunner::class)
class AdobeJobsTest {
    private lateinit var store: PurchaseStore

    @Before fun start() = runBlocking {
        TvServices.start(module { single<PurchaseStore> { AdobeAuthService(get(), get(), get(), get(), get(), get()) } })
        val accounts: AccountService2 = TvServices.get()
        accounts.initialize()
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup("fan@example.com", "secret1"))
        store = TvServices.get()
    }

    @After fun stop() = stopKoin()

    @Test fun linkedProviderAuthorizesAndIssuesAMediaToken() = runBlocking {
        // The link is made on the server by the account's uid, so the store learns of it only
        // through its own calls.
        AdobeRoutes.link(server, AccountRoutes.accounts(server)["fan@example.com"]!!.uid, "Spectrum")
        assertTrue(store.loadPurchaseState() is AdobeAuthResult.AccessToken)
        // loadPurchaseState is asked for the access token first, and refreshPurchaseState then
        // yields a media token. That token has to be one the server actually issued.
        val media = store.refreshPurchaseState() as AdobeAuthResult.MediaToken
        assertTrue(AdobeRoutes.adobe(server).mediaTokens.containsKey(media.token))
    }

    @Test fun withoutAProviderTheAuthorizationFails() = runBlocking {
        // With no provider linked, the refresh alone comes back as a Failure.
        assertTrue(store.refreshPurchaseState() is AdobeAuthResult.Failure)
    }
}
