/*
 * Checks the stream-URL ad parameters that the ads service builds for a signed-up account holding
 * a monthly subscription. The Koin module given to TvServices wires the ads manager, the
 * advertising-info sources and AdsService on top of the shared services, with the location service
 * mocked. The test first signs up, then creates the subscription on the server, then fetches
 * subscriptions and then hands the current config to the ads service. It then polls until the
 * external id leaves "NONE" and compares the whole parameter map.
 */
package tvanalytics

import android.app.Application
import android.os.Looper
import ads.identifier.AdvertisingInfo
import ads.identifier.AdvertisingInfoSource
import ads.identifier.ForwardingAdvertisingInfo
import ads.identifier.PlayServicesAdvertisingInfo
import app.account.AccountService2
import app.ads.AdsComponent
import app.ads.AdsManager
import app.ads.AdsService
import app.ads.SsaiAdMetadataComponent
import app.config.ConfigServiceContract
import app.content.PlaybackType
import app.location.LocationService
import app.preferences.UserPreferences
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tvcontent.TvServices

/** The ad parameters the player adds to a stream's URL (server-side ad insertion), from app/di2's ads lines. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsJobsTest {
    /**
     * Relaxed, so any call other than getLastKnownLocation answers with a default instead of
     * throwing; the fixed location is returned so that location-based parameters have a value.
     */
    private val location = mockk<LocationService>(relaxed = true) { every { getLastKnownLocation() } returns TvServices.location }

    @Before fun start() {
        TvServices.start(module {
            single { location }
            single<app.player2.PlayerController> { mockk(relaxed = true) }
            // AdsManager and AdsService take every constructor argument from Koin's get(), so each
            // of those types has to be bound somewhere in the started container or resolution
            // fails.
            single<SsaiAdMetadataComponent> { AdsManager(get(), get(), get(), get()) }
            single<AdvertisingInfoSource> { ForwardingAdvertisingInfo(get()) }
            single<AdvertisingInfo> { PlayServicesAdvertisingInfo(androidApplication(), get(), get()) }
            single<AdsComponent> { AdsService(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
        })
    }

    /**
     * Stopping Koin after each test lets the next start build a fresh container instead of reusing
     * this test's singletons.
     */
    @After fun stop() = stopKoin()

    @Test
    fun aMonthlySubscriberWithoutAdvertisingIdGetsTheVodProfileAndTheDeviceId() {
        val accounts = TvServices.get<AccountService2>()
        val ads = TvServices.get<AdsComponent>()
        runBlocking {
            accounts.signup("fan@example.com", "secret1")
            val uid = AccountRoutes.accounts(TvServices.server)["fan@example.com"]!!.uid
            // The test depends on this order: the plan is created on the server, then the account
            // refreshes its subscriptions, then the ads service receives the config.
            BillingRoutes.subscribe(TvServices.server, uid, BillingRoutes.billing(TvServices.server).products["MSGPLUS-M"], "Credit Card")
            accounts.fetchSubscriptions()
            ads.updateConfig(TvServices.get<ConfigServiceContract>().getConfig())
        }
        // This is a lambda rather than a value, so each call re-reads the parameters after the
        // main looper has run its queued work.
        val params = { runBlocking { ads.getQuickPlayUrlParams(isCast = false, contentType = PlaybackType.EpisodeType) } }
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds, idling Robolectric's main looper so that posted tasks run.
        // If the id never changes the loop simply ends, and the assertion below fails showing the
        // actual map.
        while (params()["ads.external_id"] == "NONE" && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        // The device id appears three times in the expected map: as fwuid, as _fw_vcid2 and, with
        // an android_id: prefix, as fw_did.
        val device = TvServices.get<UserPreferences>().uniqueId
        assertTrue(device.isNotBlank())
        // The whole map is compared, so any extra or missing key fails the test; _fw_is_lat set to
        // 1 and an empty _fw_ae are the values expected for a device without an advertising id.
        assertEquals(mapOf(
            "ads.prof" to "ads.:msgplus_android_tv_vod_H", "ads.csid" to "msgplus_android_tv_vod", "ads.external_id" to "DTC-MONTHLY",
            "ads.fwuid" to device, "ads._fw_vcid2" to device, "ads._fw_zipcode" to "10001", "ads.fw_did" to "android_id:$device",
            "ads._fw_is_lat" to "1", "ads._fw_ae" to ""), params())
    }
}
