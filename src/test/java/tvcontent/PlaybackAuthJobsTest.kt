package tvcontent

import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.auth.model.AccessTokenProvider
import app.auth.model.RefreshResult
import app.config.ConfigServiceContract
import app.network2.AccountApi
import app.player.auth.AssetAuthorizer
import app.player.auth.QuickPlayAuthProvider
import app.billing.result.TokenResult
import backend.tvcontent.PlaybackRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.MediaType
import com.ixletor.vstb7.platform.model.PlatformAsset
import com.velnevan.model.account.Token
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tvcontent.TvServices.server

/** Platform authentication, playback authorization and the pay-per-view redeem check through QuickPlayAuthProvider. */
@RunWith(RobolectricTestRunner::class)
class PlaybackAuthJobsTest {
    private lateinit var auth: QuickPlayAuthProvider

    @Before fun start() = runBlocking {
        TvServices.start(module {
            single<AnalyticsService> { mockk(relaxed = true) } // CompositeAnalyticsService (its binding) is not in the build yet
            single { QuickPlayAuthProvider(androidContext(), get(), get(), get(), get(), get()) }
            single<AccessTokenProvider> { get<QuickPlayAuthProvider>() }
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
        val result = AssetAuthorizer(TvServices.get(), auth).authorize(asset, null)
        val authorization = (result as Result.Success).value
        assertEquals(server.baseUrl() + "/media/show-1/tone.wav", authorization.contentURL)
    }

    @Test fun redeemCheckOfAPayPerViewGame() = runBlocking {
        val accounts: AccountService2 = TvServices.get()
        val result = TvServices.get<AccountApi>().getStreamUrl(
            "game-4", "liveevent", "liveevent", "streaming", accounts.fetchToken(),
            accounts.getTokenOfType(Token.ovatType)!!.token, accounts.accessToken,
        )
        assertTrue(result is TokenResult.TokenSuccess)
    }
}
