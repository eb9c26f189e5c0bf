/*
 * Tests the IP location lookup and the country check of LocationService2 on a signed-in TV device.
 * Each test starts the services with an extra module that binds the localizers, LocationService2
 * and what they need. The platform authorizer singleton is reset and the security check is mocked
 * before the services start, and both are undone after each test. Suspending calls go through
 * await, which runs them on Dispatchers.Default while the test thread pumps the main looper. The
 * server's location and config routes are changed between checks.
 */
package app.location

import android.app.Application
import android.os.Looper
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.auth.model.RefreshResult
import app.config.ConfigServiceContract
import app.geo.LocationSource
import app.keys.FeatureKey
import app.navigation2.NavigationService
import app.player.auth.IpLocalizer
import app.player.auth.QuickPlayAuthProvider
import backend.tv.ConfigRoutes
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.security.checkSecurityPolicies
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.unmockkStatic
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.message.Message
import app.message.MessageUi
import app.popup.Popup
import rgh.message.MessageApi
import rgh.message.MessageService
import rgh.permissions.PermissionsContract
import rgh.permissions.PermissionsService
import tvcontent.TvServices
import tvcontent.TvServices.get

/** The location lookup and the country check on a TV: the IP localizer and LocationService2 as app/di2 binds them, on the platform session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationLookupTest {

    @After
    fun stop() {
        stopKoin()
        // Undoes the static mock from signedInDevice so it does not stay active for other tests in
        // the same JVM.
        unmockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        // Clears the authorizer singleton so the next test builds its own.
        PlatformAuthorizer.internalInstance = null
    }

    /** Runs a suspending call off the main thread while the main looper keeps running (the services post to it). */
    private fun <T> await(block: suspend () -> T): T {
        // An AtomicReference because the coroutine thread writes the result and the test thread
        // reads it.
        val result = AtomicReference<kotlin.Result<T>>()
        // runCatching keeps any exception so it is rethrown on the test thread by getOrThrow.
        CoroutineScope(Dispatchers.Default).launch { result.set(runCatching { block() }) }
        // Gives up after 20 s.
        val deadline = System.currentTimeMillis() + 20_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Runs the main looper's posted work in 10 ms steps while waiting; otherwise services
            // that post to it would never finish.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
        }
        // If the deadline passed with no result, the !! throws and the test fails.
        return result.get()!!.getOrThrow()
    }

    /** A signed-up customer on the platform session, with the location services bound as app/di2 binds them. */
    private fun signedInDevice() {
        // Reset before building, so the authorizer from another test is not reused.
        PlatformAuthorizer.internalInstance = null
        mockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt") // the test host has `su` on its PATH; a TV is not rooted
        // The security check succeeds for any arguments.
        every { checkSecurityPolicies(any(), any()) } returns Result.Success(Unit)
        TvServices.start(module {
            single<AnalyticsService> { mockk(relaxed = true) }
            single<NavigationService> { mockk(relaxed = true) }
            // A single, so the instance authenticated in this setup is the one the location
            // services get.
            single { QuickPlayAuthProvider(androidContext(), get(), get(), get(), get(), get()) }
            // The IP localizer is bound under IpLocalizerKey, which the GPS localizer and
            // LocationService2 look up by that key.
            single<LocationProvider>(FeatureKey.IpLocalizerKey) { IpLocalizer(get()) }
            single<MessageApi> { MessageService(get(), get()) }
            factory<MessageUi>(FeatureKey.PopupMessage) { parameters -> Popup(parameters.get<Message>()) }
            single<PermissionsContract> { PermissionsService(androidApplication(), get(), get()) }
            factory<NavigationTarget>(FeatureKey.SplashNavigationKey) { ScreenContexts.splash() }
            // The GPS localizer is given the IP localizer as its last dependency.
            single<LocationProvider>(FeatureKey.GpsLocalizerKey) { GpsLocalizer(androidApplication(), get(), get(), get(FeatureKey.IpLocalizerKey)) }
            single<LocationService> {
                // The final argument passes LocationSource.IP to the service.
                LocationService2(androidApplication(), get(), get(), get(), get(), get(), get(), get(),
                    get(FeatureKey.IpLocalizerKey), get(FeatureKey.GpsLocalizerKey), get(FeatureKey.SplashNavigationKey), get(), LocationSource.IP)
            }
        })
        // Sign-up, entitlement refresh and platform authentication are each awaited in turn, so
        // every step starts only after the previous one has finished.
        assertEquals(RefreshResult.RefreshSuccess, await { get<AccountService2>().signup("viewer@example.com", "secret1") })
        await { get<AccountService2>().refreshEntitlements(false) }
        await { get<QuickPlayAuthProvider>().authenticate(get<ConfigServiceContract>().getConfig()) }
    }

    @Test
    fun theSignedInDeviceIsLocatedByItsAddress() {
        signedInDevice()
        // The server's location route answers with this country for the next lookups.
        ConfigRoutes.location(TvServices.server)["country"] = "CA"
        val located = await { KoinJavaComponent.get<LocationProvider>(LocationProvider::class.java, FeatureKey.IpLocalizerKey).getLocation() }
        // If the result is not a Success, error() fails the test with the result's text as its
        // message.
        val location = (located as? LocationResult2.Success ?: error(located.toString())).location
        // The zone and zip code are the server's answer; the country is the one set above.
        assertEquals(listOf("zone-a", "CA", "10001"), listOf(location.zone, location.countryCode, location.zipCode))
    }

    @Test
    fun theCountryCheckAllowsTheMarketAndRefusesOtherCountriesAndFailedLookups() {
        signedInDevice()
        val locations = get<LocationService>()
        // The country the server answers by default passes the check.
        assertTrue(await { locations.isCountryAllowed(LocationSource.IP, false, false) })
        // A passing check stores the located zone in the preferences store.
        assertEquals("zone-a", get<AccountService2>().getPreferencesStore().location.zone)
        ConfigRoutes.location(TvServices.server)["country"] = "CA"
        // Once the server answers CA, the same check refuses.
        assertFalse(await { locations.isCountryAllowed(LocationSource.IP, false, false) })
        // The refusal is also published on the results flow as Disallowed.
        assertEquals(LocationResult.Disallowed, await { locations.results.first() })
        ConfigRoutes.down(TvServices.server).add("location") // the config leaves location errors blocking
        assertFalse(await { locations.isCountryAllowed(LocationSource.IP, false, false) })
        // A failed lookup is published as NetworkRequestFailed.
        assertTrue(await { locations.results.first() } is LocationResult.LocationError.NetworkRequestFailed)
        // After the failed lookup, the current location reads back with the zone "out-of-market".
        assertEquals("out-of-market", await { locations.getCurrentLocation() }.zone)
    }
}
