package rgh.network

import android.content.Context
import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import com.velnevan.model.config.Config
import java.io.File
import java.util.concurrent.TimeUnit
import rgh.adobe2.AdobeAuthService
import rgh.api.CatalogRepositoryImpl
import app.config2.RemoteConfigRepository
import device.DeviceType2
import app.di3.HttpClientFactory
import rgh.ralnevo3.RetrofitRalnevoApi
import app.network.RetrofitHolder
import rgh.interceptors.createInterceptor
import rgh.interceptors.createLoggingInterceptor
import rgh.jk.c
import rgh.jk.p
import rgh.jk.x
import rgh.jk.z
import rgh.wl.f
import rgh.wl.t
import rgh.xj.b

/**
 * Creates the HTTP clients and Retrofit instances used by the app's backends and hands
 * them to the API holders it exposes.
 *
 * @property context Context used for accessing application cache directory
 * @property okHttpClientProvider Provides the builder for the shared OkHttpClient
 *
 * ## Responsibilities
 *
 * 1. **HTTP Client Configuration**:
 *    - The shared client uses 45 second timeouts and a dispatcher with limits of 64
 *    - Every tagged client gets its own 50MB disk cache and logging interceptors
 *
 * 2. **Retrofit Service Creation**:
 *    - Creates Retrofit instances with a JSON converter
 *    - Sets up the base URLs from [Config] in [configure]
 */
class NetworkModule(
    private val context: Context,
    private val okHttpClientProvider: HttpClientFactory,
    deviceType: DeviceType2,
) {

    /**
     * Lazy, but first read while retrofitService is being initialized, so it is built during
     * construction rather than on first request.
     */
    private val httpClient: z by lazy {
        okHttpClientProvider.createBuilder()
            .f(45, TimeUnit.SECONDS)
            .Q(45, TimeUnit.SECONDS)
            .S(45, TimeUnit.SECONDS)
            .h(p().apply {
                j(64)
                k(64)
            }).let { OkHttp3Instrumentation.instrumentOkHttpClient(it.c()) }
    }

    /**
     * These holders get their Retrofit instances only in configure.
     */
    val deviceInfo: CatalogRepositoryImpl = CatalogRepositoryImpl(deviceType)

    val eventTracker: RetrofitRalnevoApi = RetrofitRalnevoApi()

    val sessionManager: RetrofitHolder = RetrofitHolder()

    val adobeTracker = AdobeAuthService()

    /**
     * This initializer reads httpClient, so it must stay below that lazy property; declared above
     * it, the delegate would still be null at construction.
     */
    val retrofitService: RemoteConfigRepository =
        createRetrofit(
            "https://dtc-api.streaming.example/",
            createClient("RetrofitEnvironment"),
        ).let { RemoteConfigRepository(it) }

    /**
     * Helper function for creating HTTP cache with consistent settings.
     */
    private fun createCache(tag: String): c =
        c(
            directory = File(context.cacheDir, "http-cache-$tag"),
            maxSize = 10L * 1024 * 1024 * 5 // 50 MB
        )

    /**
     * Helper function for creating OkHttp client with consistent logging configuration.
     */
    private fun createClient(tag: String): z =
        newClientBuilder()
            .d(createCache(tag))
            .a(createLoggingInterceptor(tag = "${tag}Logger"))
            .a(createInterceptor(tag = "${tag}CurlLogger"))
            .c()
            .let { OkHttp3Instrumentation.instrumentOkHttpClient(it) }

    /**
     * Helper function for creating Retrofit instance with consistent JSON configuration.
     */
    private fun createRetrofit(baseUrl: String, okHttpClient: z): t =
        t.b()
            .b(baseUrl)
            .f(okHttpClient)
            .a(createJsonConverterFactory())
            .d()

    /**
     * Helper function for creating JSON converter with consistent configuration.
     */
    private fun createJsonConverterFactory(): f.a =
        b { configureJson(this) }
            .let {
                val contentType = x.e.a("application/json")
                rgh.ua.c.a(it, contentType)
            }

    /**
     * JSON configuration for Retrofit converter.
     */
    private fun configureJson(jsonBuilder: rgh.xj.c) {
        jsonBuilder.g(true)
        jsonBuilder.f(true)
        jsonBuilder.c(true)
        jsonBuilder.e(false)
    }

    /**
     * Every client from createClient starts from httpClient, so timeout or dispatcher changes
     * there reach every backend.
     */
    private fun newClientBuilder() = httpClient
        .D()

    /**
     * Configures all network components with the provided configuration.
     */
    fun configure(config: Config) {
        // Set before the clients are built. Calling configure again replaces config and builds new
        // clients on the same cache directories.
        NetworkModule.config = config
        // Each tag gets its own cache directory, "http-cache-<tag>" under cacheDir, of 10 * 1024 *
        // 1024 * 5 = 52,428,800 bytes.
        deviceInfo.setStorefrontRetrofit(createRetrofit(config.quickPlay.storefrontBaseUrl, createClient("QuickplayStorefront")))
        deviceInfo.setDataStoreRetrofit(createRetrofit(config.quickPlay.dataStoreBaseUrl, createClient("QuickplayDataStore")))
        deviceInfo.setCatalogRetrofit(createRetrofit(config.quickPlay.catalogBaseUrl, createClient("QuickplayCatalog")))
        deviceInfo.setCheckRedeemRetrofit(createRetrofit(config.quickPlay.checkRedeemBaseUrl, createClient("QuickplayCheckRedeem")))
        deviceInfo.setContentPageSizeLimit(config.quickPlay.contentPageSizeLimit)
        eventTracker.setRalnevoRetrofit(createRetrofit(config.ralnevo.baseUrl, createClient("RalnevoLogger")))
        adobeTracker.setAdobeRetrofit(createRetrofit(config.adobe.baseUrl, createClient("Adobe")))
        // Unlike the others, this base URL is fixed and not read from config.
        sessionManager.setHarmonicRetrofit(createRetrofit("https://localhost/", createClient("Harmonic")))
    }

    /**
     * Reading config before the first configure throws UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Global configuration holder.
         */
        lateinit var config: Config
    }
}
