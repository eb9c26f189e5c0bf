package tvcontent

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import app.account.AccountService
import app.account.AccountService2
import app.config.ConfigService
import app.config.ConfigServiceContract
import app.di3.ServiceModule
import app.billing3.BillingService
import app.billing3.GooglePlayStorePurchaseService
import app.dispatch.AppDispatchers
import app.location.LocationService
import app.language.LanguageService
import app.language.ShellScreen
import app.mparticle.UserAttributeDispatcher
import app.network2.AccountApi
import app.preferences.PreferencesStore
import app.preferences.UserPreferences
import app.service2.CoroutineServiceHolder
import backend.StubServer
import com.velnevan.model.location.Location
import device.DeviceType2
import device.Environment2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.android.vending.billing.InAppBillingService
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import rgh.coroutines.DispatcherProvider

/**
 * Starts the TV app's services as its Koin modules join them (ServiceModule as is, and the app/di2 lines
 * of the services used here), pointed at the stand-in backend, and runs MSGPlusApp.initialize's first
 * steps: fetch the config, configure the clients. Tests call stopKoin() in @After.
 */
object TvServices {
    val server: StubServer = StubServer.start()
    val location = Location("zone-nyc", "US", "10001", app.geo.AccessMode.GEO)

    /** The last start's service scope: its coroutines (a sign-out's revoke, a refresh) must not reach the next test's backend state. */
    private var services: CoroutineServiceHolder? = null

    fun start(vararg extra: Module) = runBlocking {
        services?.getScope()?.cancel()
        System.setProperty("tv.configHost", server.baseUrl() + "/")
        server.reset()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ServiceModule.module, module {
                single<AppDispatchers> { DispatcherProvider() }
                single { CoroutineServiceHolder(get()) }
                single<DeviceType2> { DeviceType2.Tv }
                single { Environment2.PRODUCTION }
                single<UserPreferences> { PreferencesStore(androidContext(), get()) }
                single<ConfigServiceContract> { ConfigService(get(), get(), get(), get(), get()) }
                single<ContentServiceApi> { ContentService(get(), get(), get()) }
                single<ShellScreen> { LanguageService(get(), get(), get(), androidApplication(), get(), get(), get(), androidContext()) }
                single { UserAttributeDispatcher() }
                single<AccountService2> { AccountService(get(), get(), get(), get(), get(), get(), get(), false) }
            }, *extra)
        }
        services = get()
        get<AccountApi>().setConfig(get<ConfigServiceContract>().fetchConfig())
    }

    /** For tests that pass it to [start]: the location service fixed at [location] and app/di2's BillingService (the Play store one). */
    val withLocation = module {
        single<LocationService> { io.mockk.mockk { io.mockk.coEvery { getCurrentLocation() } returns location } }
        single<BillingService> { GooglePlayStorePurchaseService(get(), get(), get(), get(), get(), get(), androidApplication()) }
    }

    /** Binds the Play Store stand-in where the Play Billing Library looks for the store app; returns it (its pay() is the test's own call). */
    fun bindPlayStore(): InAppBillingService {
        val app = RuntimeEnvironment.getApplication()
        val playStore = InAppBillingService(app)
        val bind = Intent(InAppBillingService.BIND).setPackage(InAppBillingService.PACKAGE)
        val service = ComponentName(InAppBillingService.PACKAGE, "InAppBillingService")
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(service), service, playStore)
        return playStore
    }

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)
}
