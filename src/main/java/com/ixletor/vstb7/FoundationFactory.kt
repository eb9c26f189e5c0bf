package com.ixletor.vstb7

import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.internal.AndroidFoundationFactory
import com.ixletor.vstb7.internal.GenericFoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.store.KeyValueStore
import java.util.concurrent.TimeUnit

/**
 * This class provides platform dependent implements for the API in the foundation package
 */
@Suppress("unused")
abstract class FoundationFactory {

    /**
     * Return the Http Builder instance from the respective platform
     */
    abstract fun httpClientBuilder(): HttpClient.Builder

    /**
     * Return a KeyValueStore instance for a given identifier. Implementations may vary on the type of storage used
     * based on the platform.
     *
     * @param storeName a unique identifier for a KeyValueStore instance
     * @param platformContext used by implementations that required a platform context to work (i.e. Android)
     */
    abstract fun keyValueStoreFor(storeName: String, platformContext: Any? = null): KeyValueStore

    /**
     * Return a Logger instance
     */
    abstract fun loggerWith(logBuilderBlock: Logger.Builder.() -> Logger.Builder): Logger

    companion object {

        /**
         * Read only when the default HttpClient is first built, so a later change never reaches
         * that client.
         */
        private var httpClientConfig = HttpClientConfiguration(DEFAULT_TIMEOUT_SECONDS, DEFAULT_TIMEOUT_SECONDS)

        @JvmStatic
        fun configureHttpClient(httpClientConfig: HttpClientConfiguration) {
            // Takes effect only if called before the first defaultPlatformHttpClient() call.
            this.httpClientConfig = httpClientConfig
        }

        /**
         * Default platform specific instance for foundation module factory
         *
         * This will be able to resolve instances for both Android and Generic platform
         */
        @JvmStatic
        fun defaultPlatformFactory() = defaultPlatformFactory

        /**
         * Default HttpClient instance provided by the respective platform
         */
        @JvmStatic
        fun defaultPlatformHttpClient(): HttpClient = defaultPlatformHttpClient

        // Falls back to the generic factory when the Android one cannot be created
        private val defaultPlatformFactory: FoundationFactory by lazy {
            // A RuntimeException from the init log line also falls back to the generic factory.
            // Other throwables propagate.
            try {
                val factory = AndroidFoundationFactory.get()
                factory.loggerWith { tag("FL") }.info { "FOUNDATION-INIT" }
                factory
            } catch (e: RuntimeException) {
                GenericFoundationFactory()
            }
        }

        /**
         * Built once on first access with the configuration current at that moment. Both timeouts
         * are taken in seconds.
         */
        private val defaultPlatformHttpClient: HttpClient by lazy {
            defaultPlatformFactory().httpClientBuilder()
                .connectTimeout(httpClientConfig.connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(httpClientConfig.readTimeout, TimeUnit.SECONDS)
                .build()
        }
    }
}
