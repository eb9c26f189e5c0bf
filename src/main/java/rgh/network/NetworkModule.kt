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
import app.di3.AdobeAuthApi
import app.di3.ConfigApi
import app.di3.HttpClientFactory
import app.di3.QuickPlayApi
import app.di3.RalnevoApi
import app.di3.ServiceMarker
import rgh.ralnevo3.RetrofitRalnevoApi
import app.network.RetrofitHolder
import rgh.interceptors.createInterceptor
import rgh.interceptors.createLoggingInterceptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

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
     * Lazy, but first read while configApi is being initialized, so it is built during
     * construction rather than on first request.
     */
    private val httpClient: OkHttpClient by lazy {
        okHttpClientProvider.createBuilder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS)
            .dispatcher(Dispatcher().apply {
                maxRequests = 64
                maxRequestsPerHost = 64
            }).let { OkHttp3Instrumentation.instrumentOkHttpClient(it.build()) }
    }

    /**
     * These holders get their Retrofit instances only in configure.
     */
    val quickPlayApi: CatalogRepositoryImpl = CatalogRepositoryImpl(deviceType)

    val ralnevoApi: RetrofitRalnevoApi = RetrofitRalnevoApi()

    val harmonicHolder: RetrofitHolder = RetrofitHolder()

    val adobeAuthApi = AdobeAuthService()

    /**
     * This initializer reads httpClient, so it must stay below that lazy property; declared above
     * it, the delegate would still be null at construction.
     */
    val configApi: RemoteConfigRepository =
        createRetrofit(
            System.getProperty("tv.configHost", "https://dtc-api.streaming.example/"),
            createClient("RetrofitEnvironment"),
        ).let { RemoteConfigRepository(it) }

    /**
     * Helper function for creating HTTP cache with consistent settings.
     */
    private fun createCache(tag: String): Cache =
        Cache(
            directory = File(context.cacheDir, "http-cache-$tag"),
            maxSize = 10L * 1024 * 1024 * 5 // 50 MB
        )

    /**
     * Helper function for creating OkHttp client with consistent logging configuration.
     */
    private fun createClient(tag: String): OkHttpClient =
        newClientBuilder()
            .cache(createCache(tag))
            .addInterceptor(createLoggingInterceptor(tag = "${tag}Logger"))
            .addInterceptor(createInterceptor(tag = "${tag}CurlLogger"))
            .build()
            .let { OkHttp3Instrumentation.instrumentOkHttpClient(it) }

    /**
     * Helper function for creating Retrofit instance with consistent JSON configuration.
     */
    private fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(createJsonConverterFactory())
            .build()

    /**
     * Helper function for creating JSON converter with consistent configuration.
     */
    private fun createJsonConverterFactory(): Converter.Factory =
        Json { configureJson(this) }
            .let {
                val contentType = "application/json".toMediaType()
                it.asConverterFactory(contentType)
            }

    /**
     * JSON configuration for Retrofit converter.
     */
    private fun configureJson(jsonBuilder: JsonBuilder) {
        jsonBuilder.ignoreUnknownKeys = true
        jsonBuilder.isLenient = true
        jsonBuilder.coerceInputValues = true
        jsonBuilder.explicitNulls = false
    }

    /**
     * Every client from createClient starts from httpClient, so timeout or dispatcher changes
     * there reach every backend.
     */
    private fun newClientBuilder() = httpClient
        .newBuilder()

    fun createQuickPlayApi(): QuickPlayApi = quickPlayApi

    fun createRalnevoApi(): RalnevoApi = ralnevoApi

    fun createAdobeAuthApi(): AdobeAuthApi = adobeAuthApi

    fun createServiceMarker(): ServiceMarker = harmonicHolder

    fun createConfigApi(): ConfigApi = configApi

    /**
     * Configures all network components with the provided configuration.
     */
    fun configure(config: Config) {
        // Set before the clients are built. Calling configure again replaces config and builds new
        // clients on the same cache directories.
        NetworkModule.config = config
        // Each tag gets its own cache directory, "http-cache-<tag>" under cacheDir, of 10 * 1024 *
        // 1024 * 5 = 52,428,800 bytes.
        quickPlayApi.storefrontRetrofit = createRetrofit(config.quickPlay.storefrontBaseUrl, createClient("QuickplayStorefront"))
        quickPlayApi.dataStoreRetrofit = createRetrofit(config.quickPlay.dataStoreBaseUrl, createClient("QuickplayDataStore"))
        quickPlayApi.catalogRetrofit = createRetrofit(config.quickPlay.catalogBaseUrl, createClient("QuickplayCatalog"))
        quickPlayApi.checkRedeemRetrofit = createRetrofit(config.quickPlay.checkRedeemBaseUrl, createClient("QuickplayCheckRedeem"))
        quickPlayApi.contentPageSizeLimit = config.quickPlay.contentPageSizeLimit
        ralnevoApi.ralnevoRetrofit = createRetrofit(config.ralnevo.baseUrl, createClient("RalnevoLogger"))
        adobeAuthApi.adobeRetrofit = createRetrofit(config.adobe.baseUrl, createClient("Adobe"))
        // Unlike the others, this base URL is fixed and not read from config.
        harmonicHolder.harmonicRetrofit = createRetrofit("https://localhost/", createClient("Harmonic"))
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
