/*
 * Drives the TV account service and the services around it through their Koin bindings against a
 * StubServer, with no mocks of the services themselves. Before each test the services are started
 * and AccountService2 is initialized. After each test Koin is stopped and the token-lifetime
 * system properties are cleared, so no test's settings reach the next. Tests change the server's
 * behaviour through route helpers such as ConfigRoutes.down, AccountRoutes and AdobeRoutes. They
 * then check the service's return values and what ended up in UserPreferences, app files or server
 * state. Most tests run inside runBlocking because the service calls suspend.
 */
package app.account

import adobe.auth.AuthOutcome
import android.app.Application
import android.os.Looper
import app.auth.model.ActionResult
import app.auth.model.LoadResult
import app.auth.model.OperationResult
import app.auth.model.RefreshResult
import app.config.ConfigServiceContract
import app.entitlement.SubscriptionResult
import app.language.ShellScreen
import app.preferences.UserPreferences
import app.result.Result2
import app.result2.TeamIdsResult
import app.token.uid
import backend.StubServer
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.network2.ConnectionStatusSource
import backend.tv.AccountRoutes
import backend.tv.ConfigRoutes
import com.pelveria.msggo.R
import tvcontent.TvServices
import backend.tvcontent.AdobeRoutes
import com.auth0.android.jwt.JWT
import com.velnevan.model.account.Token
import java.io.File
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** The TV app's config, translation and account jobs through its services against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvAccountServicesTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server,
     * and the config's backend URLs point at its baseUrl.
     */
    private val server = StubServer.start()
    /**
     * Assigned in startServices; reading it before that runs throws.
     */
    private lateinit var accounts: AccountService2

    @Before
    fun startServices() = runBlocking {
        // The app's own network module and service bindings, then MSGPlusApp.initialize's first steps.
        TvServices.start()
        // Read from Koin only after TvServices.start has bound it; initialize is awaited here so
        // every test begins from an initialized service.
        accounts = get(AccountService2::class.java)
        accounts.initialize()
    }

    @After
    fun stop() {
        // Drops the global Koin container, so the next test's TvServices.start builds its bindings
        // anew instead of meeting this test's instances.
        stopKoin()
        // Only the expiry tests set these properties; clearing them keeps later tests on the
        // server's default token lifetimes.
        System.clearProperty("backend.tv.tokenTtl")
        System.clearProperty("backend.tv.refreshedTokenTtl")
    }

    /**
     * Signs up and asserts RefreshSuccess, so a test fails right here if sign-up breaks; later
     * sign-ins in the tests reuse these default credentials.
     */
    private fun signedUp(email: String = "fan@example.com", password: String = "secret1") = runBlocking {
        assertEquals(RefreshResult.RefreshSuccess, accounts.signup(email, password))
    }

    @Test
    fun configPointsEveryBackendAtTheStandIn() {
        val config = get<ConfigServiceContract>(ConfigServiceContract::class.java).getConfig()
        // Each backend URL is the server's base URL plus its own path, so a backend left on
        // another host would fail the comparison.
        assertEquals(server.baseUrl() + "/ralnevo/", config.ralnevo.baseUrl)
        assertEquals(server.baseUrl() + "/qp/", config.quickPlay.storefrontBaseUrl)
        // assertEquals on lists compares order as well as ids, so the teams must come back in the
        // server's order.
        assertEquals(listOf("team-1", "team-2", "team-3"), config.teams.map { it.id })
    }

    @Test
    fun connectivityChangesReachTheNetworkService() {
        val source = get<ConnectionStatusSource>(ConnectionStatusSource::class.java)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        // Sets the shadow's active network, then calls change on every registered callback. It
        // polls for up to 30 s until isNotConnected equals (info == null) and then asserts it. For
        // example, network(null) waits for isNotConnected to become true.
        fun network(info: NetworkInfo?, change: (ConnectivityManager.NetworkCallback) -> Unit) {
            shadowOf(manager).setActiveNetworkInfo(info)
            shadowOf(manager).networkCallbacks.forEach(change)
            val end = System.currentTimeMillis() + 30_000 // the service follows on its own dispatcher
            while (source.isNotConnected != (info == null) && System.currentTimeMillis() < end) Thread.sleep(10)
            assertEquals(info == null, source.isNotConnected)
        }
        // Only the shadow's info is set and no callback fires, so this checks that the service
        // starts out connected.
        network(online) { }
        // A lost network with no active info must flip the source to not connected.
        network(null) { it.onLost(ShadowNetwork.newInstance(1)) }
        network(online) { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }

    @Test
    fun translationsAreLoadedAndStored() = runBlocking {
        val language = get<ShellScreen>(ShellScreen::class.java)
        language.applyConfig(get<ConfigServiceContract>(ConfigServiceContract::class.java).getConfig())
        // first() returns the flow's first emission, which must already be true once applyConfig
        // has returned.
        assertTrue(language.observeInitialized().first())
        // The translations are stored in a file named "en" under filesDir; a non-empty file shows
        // they were written.
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "en").length() > 0)
    }

    @Test
    fun signUpSignsTheCustomerIn() {
        signedUp()
        assertTrue(accounts.isConnected())
        // The server's account table is keyed by email; !! fails the test if sign-up left no entry
        // there.
        val uid = AccountRoutes.accounts(server)["fan@example.com"]!!.uid
        // The access token must carry the same uid the server gave the account.
        assertEquals(uid, runBlocking { accounts.getTokenOfType(Token.accessType) }!!.uid)
    }

    @Test
    fun signInChecksThePassword() = runBlocking {
        signedUp()
        accounts.signOut()
        val wrong = accounts.signIn("fan@example.com", "wrong-password")
        // The message shown is the text the server answers for a wrong password.
        assertEquals("The email or password is incorrect", (wrong as ActionResult.ActionError).errorMessage)
        // The failed attempt leaves the account usable, and the right password still signs in.
        assertEquals(ActionResult.ActionSuccess, accounts.signIn("fan@example.com", "secret1"))
        assertTrue(accounts.isConnected())
    }

    @Test
    fun expiredAccessTokenIsRefreshed() = runBlocking {
        signedUp()
        accounts.signOut()
        // Sign-in tokens living one minute count as expired at once (the app renews 5 minutes early).
        System.setProperty("backend.tv.tokenTtl", "60")
        System.setProperty("backend.tv.refreshedTokenTtl", "3600")
        assertEquals(ActionResult.ActionSuccess, accounts.signIn("fan@example.com", "secret1"))
        // The access token the service hands out is decoded to read its issue and expiry times.
        val token = JWT(accounts.getTokenOfType(Token.accessType)!!.token)
        // (expiresAt - issuedAt) / 1000 gives 3600000 ms / 1000 = 3600 s, the refreshed lifetime
        // rather than the 60 s sign-in lifetime, so the token was renewed.
        assertEquals(3600L, (token.expiresAt!!.time - token.issuedAt!!.time) / 1000)
        // The single Access token the service holds matches the one in UserPreferences, so the
        // refreshed token was persisted.
        assertEquals(accounts.tokens.filterIsInstance<Token.Access>().single().token, get<UserPreferences>(UserPreferences::class.java).accessToken)
    }

    @Test
    fun refreshAnsweringAnExpiredTokenSignsOut() = runBlocking {
        signedUp()
        accounts.signOut()
        System.setProperty("backend.tv.tokenTtl", "60") // sign-in and refreshed tokens alike count as expired at once
        // Sign-in itself still reports success; the expiry only shows once a token is asked for.
        assertEquals(ActionResult.ActionSuccess, accounts.signIn("fan@example.com", "secret1"))
        // The refresh returns another already-expired token, so no access token is given out and
        // the service ends up signed out.
        assertEquals(null, accounts.getTokenOfType(Token.accessType))
        assertFalse(accounts.isConnected())
    }

    @Test
    fun signInAnswerWithoutABackendMessageShowsTheFailuresOwn() = runBlocking {
        ConfigRoutes.down(server).add("accounts") // 503 with a body that is no account-service answer
        val failed = accounts.signIn("fan@example.com", "secret1") as ActionResult.ActionError
        // With no backend message to show, errorMessage falls back to the message of the
        // throwable's cause.
        assertEquals(failed.throwable.cause!!.message, failed.errorMessage)
        assertFalse(accounts.isConnected())
    }

    @Test
    fun configFetchIsRetriedAndFailsOnlyWhenTheHostStaysDown() = runBlocking {
        val configs = get<ConfigServiceContract>(ConfigServiceContract::class.java)
        ConfigRoutes.down(server).add("config")
        assertTrue(runCatching { configs.fetchConfig() }.isFailure) // 4 tries, 2.5 s apart
        // The host comes back after 1 s, inside the second fetch's retry window, so a later try
        // succeeds.
        launch(Dispatchers.IO) { delay(1000); ConfigRoutes.down(server).remove("config") }
        assertEquals(server.baseUrl() + "/ralnevo/", configs.fetchConfig().ralnevo.baseUrl)
    }

    @Test
    fun storedTranslationsServeWhileTheConfigHostIsDown() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Writes a serialized HashMap to the "en" file, in the same form the translation store
        // reads back.
        ObjectOutputStream(app.openFileOutput("en", Context.MODE_PRIVATE)).use { it.writeObject(hashMapOf("error_generic" to "Stored text")) }
        ConfigRoutes.down(server).add("config")
        val language = get<ShellScreen>(ShellScreen::class.java)
        language.applyConfig(get<ConfigServiceContract>(ConfigServiceContract::class.java).getConfig())
        assertTrue(language.observeInitialized().first())
        // The stored translation is served even though the config host cannot be reached.
        assertEquals("Stored text", language.getString(R.string.error_generic))
        // Keys missing from the stored map fall back to the app's own string resources.
        assertEquals(app.getString(R.string.reset_password_title), language.getString(R.string.reset_password_title))
    }

    @Test
    fun refusedRefreshSignsTheCustomerOut() = runBlocking {
        signedUp()
        server.reset() // the backend forgets the session: calls answer eV2124, the refresh eV2767
        // The failed call and the refused refresh surface as a TeamIdsResult.Error rather than an
        // exception.
        assertTrue(accounts.getFavoriteTeamIds() is TeamIdsResult.Error)
        assertFalse(accounts.isConnected())
    }

    @Test
    fun signOutForgetsTheTokens() {
        signedUp()
        accounts.signOut()
        assertFalse(accounts.isConnected())
        // Signing out leaves an empty string, not null, as the stored refresh token.
        assertEquals("", get<UserPreferences>(UserPreferences::class.java).refreshToken)
    }

    @Test
    fun passwordResetMailIsSent() = runBlocking {
        signedUp()
        assertEquals(OperationResult.OperationSuccess, accounts.forgotContactPassword("fan@example.com"))
        // A refusal for an unknown email also reads as sent: the screen never tells whether an email has an account.
        assertEquals(OperationResult.OperationSuccess, accounts.forgotContactPassword("nobody@example.com"))
        // Only the known email reaches the server's mail list, which starts as an empty list if
        // nothing was recorded; the unknown one was refused even though it was reported as sent.
        assertEquals(listOf("fan@example.com"), server.state<MutableList<String>>("tv.passwordResetMails") { mutableListOf() })
    }

    @Test
    fun deletedAccountCannotSignIn() = runBlocking {
        signedUp()
        // Anonymizing the account reports LoadSuccess.
        assertEquals(LoadResult.LoadSuccess, accounts.anonymizeAccount())
        // After that, the same credentials no longer sign in.
        assertTrue(accounts.signIn("fan@example.com", "secret1") is ActionResult.ActionError)
    }

    @Test
    fun contactInfoComesFromTheAccount() = runBlocking {
        // The email is given in mixed case here.
        signedUp("Fan@Example.com")
        accounts.fetchContactInfo()
        // The assertion expects the lower-case form, not the mixed case used at sign-up.
        assertEquals("fan@example.com", get<UserPreferences>(UserPreferences::class.java).email)
    }

    @Test
    fun favouriteTeamsAreKept() = runBlocking {
        signedUp()
        // Updating with a known team succeeds.
        assertEquals(app.result2.Result2.Success, accounts.updateTeamIds(listOf("team-2"), emptyList()))
        // Reading the favourites back returns exactly the list that was set.
        assertEquals(TeamIdsResult.Success(listOf("team-2")), accounts.getFavoriteTeamIds())
        // An id the config does not list is refused with an error.
        assertTrue(accounts.updateTeamIds(listOf("no-such-team"), emptyList()) is app.result2.Result2.Error)
    }

    @Test
    fun couchRightsAreGrantedForTheZone() = runBlocking {
        signedUp()
        // The time zone is fetched before the couch rights are asked for.
        assertTrue(accounts.fetchTimeZone("zone-a") is Result2.Success)
        assertTrue(accounts.getCouchRights() is Result2.Success)
        // A successful grant leaves the preferences store marked valid.
        assertTrue(accounts.getPreferencesStore().isValid)
    }

    @Test
    fun couchRightsAreAskedAgainAfterAFailedAnswer() = runBlocking {
        signedUp()
        assertTrue(accounts.fetchTimeZone("zone-a") is Result2.Success)
        ConfigRoutes.down(server).add("accounts") // the first answer is a failure, the next one 2.5 s later is not
        // The accounts host comes back after 1 s, before the retry 2.5 s later.
        launch(Dispatchers.IO) { delay(1000); ConfigRoutes.down(server).remove("accounts") }
        assertTrue(accounts.getCouchRights() is Result2.Success)
    }

    @Test
    fun tvProviderIsDisconnected() = runBlocking {
        signedUp()
        val uid = AccountRoutes.accounts(server)["fan@example.com"]!!.uid
        // Links a TV provider to this account's uid on the server.
        AdobeRoutes.link(server, uid, "provider-1")
        assertTrue(accounts.fetchSubscriptions() is SubscriptionResult.Success)
        shadowOf(Looper.getMainLooper()).idle() // the provider is taken from the subscriptions on the main thread
        // The observed provider's name must match the one linked on the server.
        assertEquals("provider-1", accounts.observeTvProvider().first()?.displayName)
        assertEquals(AuthOutcome.SuccessOutcome, accounts.disconnectTvProvider())
        // Disconnecting removes the server-side link for this uid.
        assertFalse(AdobeRoutes.adobe(server).links.containsKey(uid))
    }
}
