package com.velnevan.msgplustv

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
import rgh.G8.g
import app.account.AccountService2
import app.accountdeletion.AccountDeletionModule
import app.ads.AdsComponent
import app.analytics4.AnalyticsService
import app.MsgPlusApp
import rgh.application.appModule
import rgh.auth.SignInModule
import app.billing3.BillingService
import app.collectiondetails.CollectionDetailsModule
import app.config.ConfigServiceContract
import app.connection.ConnectionState
import rgh.context.ErrorReporter
import device.Environment2
import rgh.di.AppModule
import app.dispatch.AppDispatchers
import rgh.dj.W0
import rgh.dj.d0
import rgh.home.homeModule
import rgh.homescreen.HomeModule
import app.image2.ImageSizeMapper
import app.language.ShellScreen
import app.language2.LanguageModule
import app.legal2.LegalModule
import rgh.login.loginModule
import rgh.main.mainModule
import rgh.migration.migrationModule
import app.network2.AccountApi
import app.network2.ConnectionStatusSource
import rgh.onboarding.onboardingModule
import app.player.ui.PlayerModule
import playservices.PlayServicesModule
import app.player.auth.QuickPlayAuthProvider
import rgh.reminders.createReminderModule
import app.resetpassword.ResetPasswordModule
import rgh.schedule.scheduleModule
import rgh.seeall.SeeAllModule
import app.di3.HttpClientFactory
import app.di3.ServiceModule
import rgh.sidebar.sideBarModule
import rgh.signin.signInModule
import app.signup.SignUpModule
import rgh.splash.splashModule
import rgh.subscription.subscriptionModule
import rgh.tracking.AnalyticsAppModule
import rgh.connecttve.ConnectTVEModule
import rgh.watchlist.watchlistModule
import app.instance.c

class MSGPlusApp : Application(), ImageLoaderFactory, MsgPlusApp {

    companion object

    private var initialized = false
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
            // Both branches yield g.a(c.a). The non-debug branch also logs a message before
            // returning it.
            ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck() -> {
                g.a(c.a)
            }
            else -> {
                "[debug][MSGPlusApp] Enabling Firebase crashlytics.".let {
                    g.a(c.a).c(it)
                }
                g.a(c.a)
            }
        }

        // Crash reporting.
        crashlytics.e(true)
    }

    private fun initKoin() {
        val koinApp = startKoin {
            androidContext(this@MSGPlusApp)

            modules(
                listOf(
                    AppModule.module,
                    PlayServicesModule.module,
                    ServiceModule.module,
                    appModule(debug = false),
                    AnalyticsAppModule.createModule(debug = false),
                    createReminderModule(debug = false),
                    mainModule,
                    PlayerModule.module,
                    rgh.details.module,
                    splashModule,
                    migrationModule,
                    loginModule,
                    signInModule,
                    ResetPasswordModule.module,
                    rgh.profile.module,
                    homeModule,
                    rgh.live.viewModelModule,
                    HomeModule.module,
                    scheduleModule,
                    SeeAllModule.module,
                    rgh.guide.viewModelModule,
                    sideBarModule,
                    onboardingModule,
                    watchlistModule,
                    SignUpModule.signUpModule,
                    SignInModule.module,
                    rgh.search.module,
                    CollectionDetailsModule.module,
                    subscriptionModule,
                    ConnectTVEModule.module,
                    LegalModule.legalModule,
                    LanguageModule.module,
                    rgh.favorites.viewModelModule,
                    rgh.settings.module,
                    AccountDeletionModule.accountDeletionModule,
                )
            )
        }

        // These lateinit fields are assigned only here. initialize, newImageLoader and onCreate
        // read them, so this must run first.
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

        // The billing service is not kept in a field. It is only handed the Application here.
        val billingService = koinApp.koin.get<BillingService>()
        billingService.initialize(this@MSGPlusApp)
    }

    override suspend fun initialize(): Result<Unit> {
        // dispatchers is a lateinit set in initKoin, so calling this before onCreate throws
        // UninitializedPropertyAccessException.
        return withContext(dispatchers.default) {
            setInitializing(true)

            try {
                // When the config is already ready, all fetch and setup steps are skipped and the
                // result is success.
                if (!configService.isConfigReady()) {
                    "[debug][MSGPlusApp] Initializing application.".let {
                        // The log line is written only when neither debug check holds, which is
                        // the opposite of the branch in initCrashlytics.
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                            g.a(c.a).c(it)
                        }
                    }

                    // Wait for Internet connectivity to be established.
                    connService.getConnectionState().first { it != ConnectionState.NOT_CONNECTED }

                    // Retrieve the config from the backend service.
                    val config = configService.fetchConfig()
                    networkService.setConfig(config)
                    // Every run that fetches a config also calls logout before the remaining
                    // services are set up.
                    accountService.logout()
                    analyticsService.initialize()
                    quickPlayAuthProvider.authenticate(config)
                    languageService.applyConfig(config)
                    // This suspends until observeSignedIn emits true. Until then, initialize
                    // neither returns nor reaches adsService.configure.
                    languageService.observeSignedIn().first { it }
                    adsService.configure(config)
                }

                "[debug][MSGPlusApp] Initialization completed successfully.".let {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        g.a(c.a).c(it)
                    }
                }

                setInitializing(false)
                // This initialization has completed successfully.
                Result.success(Unit)
            } catch (ex: Exception) {
                // Cancellation is rethrown rather than wrapped in Result.failure, so a cancelled
                // caller stops instead of receiving a normal failure result.
                if (ex is kotlin.coroutines.cancellation.CancellationException) throw ex

                setInitializing(false)
                "[error][MSGPlusApp] Cannot initialize application.\n$ex".let {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        g.a(c.a).c(it)
                        // Look for an HTTP failure anywhere in the cause chain.
                        var t: Throwable? = ex
                        // This walks the cause chain until it finds the first HttpException or
                        // runs out of causes, so a wrapped HTTP error is still found.
                        while (t != null && t !is HttpException) t = t.cause
                        val http = t as? HttpException
                        if (http != null) {
                            val code = http.code()
                            // This is null when there is no response or no error body. Reading it
                            // consumes the body stream.
                            val body = http.response()?.errorBody()?.string()
                            g.a(c.a)
                                .c("[error][MSGPlusApp] HttpException: $code | $body")
                        }
                    }
                }

                // The failure is returned, not thrown, so the caller decides whether to retry.
                Result.failure(ex)
            }
        }
    }

    /**
     * This reads imageUrlMapper and okHttpClientProvider, which are lateinit, so it needs initKoin
     * to have run.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .components(
            ComponentRegistry.Builder().add(imageUrlMapper, String::class.java).build()
        )
        .okHttpClient {
            // The client built by okHttpClientProvider is wrapped by OkHttp3Instrumentation before
            // Coil uses it.
            OkHttp3Instrumentation.instrumentOkHttpClient(
                okHttpClientProvider.newClientBuilder(false).build()
            )
        }
        .memoryCache { MemoryCache.Builder(this).build() }
        .diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .build()
        }
        .build()

    override fun isReady(): Boolean {
        return initialized
    }

    override val scope: CoroutineScope = CoroutineScope(W0.b(null, 1, null).plus(d0.c()))

    /**
     * This starts as null, meaning no result has been set yet.
     */
    override val state: MutableStateFlow<Result<Unit>?> = MutableStateFlow(null)

    override fun onCreate() {
        super.onCreate()

        MsgPlusApp.setInstance(this)

        initCrashlytics()

        // This has to come before the mParticle call, because it assigns environment.
        initKoin()

        rgh.mparticle.MParticleTools.initialize(this, environment)
    }

    fun setInitializing(init: Boolean) {
        this.initialized = init
    }
}
