/*
 * Sets up the application process. At creation it registers itself as the shared app instance,
 * turns on Crashlytics collection, starts Koin with the feature modules, pulls the needed services
 * out of the container, starts billing and initializes mParticle. Later callers run the suspending
 * initialize. When no config is ready yet, it waits for connectivity, fetches the backend config
 * and passes it to the network, account, analytics, playback auth, language and ads services in a
 * fixed order, returning a Result and tracking progress in a flag. The Coil image loader is built
 * from the Koin-provided URL mapper and HTTP client, and both it and initialize read fields that
 * only initKoin assigns.
 */
package com.velnevan.msgplustv

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.app.Application
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import retrofit2.HttpException
import app.account.AccountService2
import app.ads.AdsComponent
import app.analytics4.AnalyticsService
import app.IMSGPlusApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.billing3.BillingService
import app.config.ConfigServiceContract
import app.connection.ConnectionState
import rgh.context.ErrorReporter
import device.Environment2
import app.dispatch.AppDispatchers
import app.image2.ImageSizeMapper
import app.language.ShellScreen
import app.network2.AccountApi
import app.network2.ConnectionStatusSource
import app.player.auth.QuickPlayAuthProvider
import app.di3.HttpClientFactory
import app.di3.ServiceModule

class MSGPlusApp : Application(), ImageLoaderFactory, IMSGPlusApp {

    companion object

    /**
     * Read through isInitializing; set to true at the start of initialize and back to false on
     * success or on a non-cancellation failure.
     */
    private var initializationRunning = false
    /**
     * Every lateinit field below is assigned in initKoin, so reading one before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dispatchers: AppDispatchers
    private lateinit var connService: ConnectionStatusSource
    private lateinit var configService: ConfigServiceContract
    private lateinit var accountService: AccountService2
    private lateinit var networkService: AccountApi
    private lateinit var languageService: ShellScreen
    private lateinit var adsService: AdsComponent
    private lateinit var analyticsService: AnalyticsService
    private lateinit var quickPlayAuthProvider: QuickPlayAuthProvider
    private lateinit var environment: Environment2
    private lateinit var imageUrlMapper: ImageSizeMapper
    private lateinit var okHttpClientProvider: HttpClientFactory

    private fun initCrashlytics() {
        val crashlytics = when {
            // Both branches yield Firebase.crashlytics. The non-debug branch also logs a message before
            // returning it.
            ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck() -> {
                Firebase.crashlytics
            }
            else -> {
                "[debug][MSGPlusApp] Enabling Firebase crashlytics.".let {
                    Firebase.crashlytics.log(it)
                }
                Firebase.crashlytics
            }
        }

        // Crash reporting.
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /**
     * startKoin registers the global Koin context, so this can succeed only once per process; a
     * second call throws KoinApplicationAlreadyStartedException.
     */
    private fun initKoin() {
        val koinApp = startKoin {
            androidContext(this@MSGPlusApp)

            modules(
                listOf(
                    app.di.appModule,
                    playservices.module,
                    ServiceModule.module,
                    app.di2.appModule(false),
                    app.analytics2.createModule(false),
                    app.reminder.createReminderModule(false),
                    app.ui.main.mainModule,
                    app.player.ui.PlayerModule.module,
                    app.details2.module,
                    app.splash.getSplashModule(),
                    app.migration.migrationModule,
                    app.login.loginModule,
                    rgh.signin.signInModule,
                    app.resetpassword.ResetPasswordModule.module,
                    resetpassword.module,
                    rgh.home.homeModule,
                    app.channel.ui.viewModelModule,
                    app.home.homeModule,
                    app.schedule.scheduleModule,
                    rgh.seeall.module,
                    app.lordelix.lordeLixModule,
                    app.sidebar.sideBarModule,
                    app.mirorel.viewModelModule,
                    app.welvirix.module,
                    app.signup.signUpModule,
                    app.signin.module,
                    app.update.updateModule,
                    app.collectiondetails.collectionDetailsModule,
                    app.subscription.selection.subscriptionModule,
                    rgh.connecttve.connectTVEModule,
                    app.legal2.legalModule,
                    app.language2.module,
                    app.mirorel.viewModelModule,
                    app.settings.viewModelModule,
                    app.accountdeletion.accountDeletionModule,
                )
            )
        }

        // Each get resolves by the field's declared type, so a matching definition must exist in
        // one of the modules listed above or startup fails at that line.
        accountService = koinApp.koin.get()
        dispatchers = koinApp.koin.get()
        connService = koinApp.koin.get()
        configService = koinApp.koin.get()
        networkService = koinApp.koin.get()
        quickPlayAuthProvider = koinApp.koin.get()
        languageService = koinApp.koin.get()
        analyticsService = koinApp.koin.get()
        environment = koinApp.koin.get()
        okHttpClientProvider = koinApp.koin.get()
        imageUrlMapper = koinApp.koin.get()
        adsService = koinApp.koin.get()

        // Billing is resolved here and started with the Application context; this class keeps no
        // reference to it afterwards.
        val billingService = koinApp.koin.get<BillingService>()
        billingService.initialize(this@MSGPlusApp)
    }

    override suspend fun initialize(): Result<Unit> {
        // Runs on dispatchers.default, which initKoin must already have assigned.
        return withContext(dispatchers.default) {
            setInitializing(true)

            try {
                // When a config is already ready, the whole setup sequence is skipped and the call
                // goes straight to the success path.
                if (!configService.isConfigReady()) {
                    "[debug][MSGPlusApp] Initializing application.".let {
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                            Firebase.crashlytics.log(it)
                        }
                    }

                    // Wait for Internet connectivity to be established.
                    connService.connectionState.first { it != ConnectionState.NOT_CONNECTED }

                    // Retrieve the config from the backend service.
                    val config = configService.fetchConfig()
                    // The network layer gets the config before the account, analytics, auth,
                    // language and ads services are set up below.
                    networkService.setConfig(config)
                    // Every run that fetches a config also initializes the account service before the
                    // remaining services are set up.
                    accountService.initialize()
                    analyticsService.initialize()
                    quickPlayAuthProvider.authenticate(config)
                    languageService.applyConfig(config)
                    // This suspends until observeInitialized emits true. Until then, initialize
                    // neither returns nor reaches adsService.configure.
                    languageService.observeInitialized().first { it }
                    // Ads receive the config only after the language service has reported that it
                    // is initialized.
                    adsService.updateConfig(config)
                }

                "[debug][MSGPlusApp] Initialization completed successfully.".let {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log(it)
                    }
                }

                setInitializing(false)
                // This initialization has completed successfully.
                Result.success(Unit)
            } catch (ex: Exception) {
                // Cancellation is rethrown instead of being turned into a failed Result, and
                // setInitializing(false) is not called on this path.
                if (ex is kotlin.coroutines.cancellation.CancellationException) throw ex

                setInitializing(false)
                "[error][MSGPlusApp] Cannot initialize application.\n$ex".let {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log(it)
                        // Look for an HTTP failure anywhere in the cause chain.
                        var t: Throwable? = ex
                        // Follows cause links until an HttpException or the end of the chain. For
                        // example, an IOException whose cause is an HttpException with code 401
                        // stops on the second step and logs 401 with the error body.
                        while (t != null && t !is HttpException) t = t.cause
                        val http = t as? HttpException
                        if (http != null) {
                            val code = http.code()
                            // Reading errorBody as a string consumes the response body, so it can
                            // be read only once.
                            val body = http.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][MSGPlusApp] HttpException: $code | $body")
                        }
                    }
                }

                Result.failure(ex)
            }
        }
    }

    /**
     * Coil calls this to build the app-wide loader. It reads imageUrlMapper and
     * okHttpClientProvider, so it must not be reached before initKoin. The mapper is registered
     * for String data, so string image sources pass through it.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .components(
            ComponentRegistry.Builder().add(imageUrlMapper, String::class.java).build()
        )
        .okHttpClient {
            // The client built with createBuilder(false) is wrapped with Conviva's OkHttp
            // instrumentation before Coil uses it.
            OkHttp3Instrumentation.instrumentOkHttpClient(
                okHttpClientProvider.createBuilder(false).build()
            )
        }
        .memoryCache { MemoryCache.Builder(this).build() }
        .diskCache {
            // The disk cache lives under cacheDir/image_cache, so the system can clear it together
            // with the rest of the app cache.
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .build()
        }
        .build()

    override val isInitializing: Boolean
        get() = initializationRunning

    /**
     * SupervisorJob keeps a failing child from cancelling the scope's other children.
     */
    override val scope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Default))

    /**
     * Starts as null, meaning no Result has been stored yet.
     */
    override val state: MutableStateFlow<Result<Unit>?> = MutableStateFlow(null)

    override fun onCreate() {
        super.onCreate()

        // Registered first, so the instance can already be looked up during the steps below.
        IMSGPlusApp.setInstance(this)

        initCrashlytics()

        initKoin()

        // mParticle is set up last because it needs the environment that initKoin resolves.
        rgh.mparticle.MParticleTools.initialize(this, environment)
    }

    /**
     * Written from initialize on dispatchers.default and read through isInitializing.
     */
    fun setInitializing(init: Boolean) {
        this.initializationRunning = init
    }
}
