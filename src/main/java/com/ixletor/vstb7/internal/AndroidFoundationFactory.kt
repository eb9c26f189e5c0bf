package com.ixletor.vstb7.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.http.internal.OkHttpClientAdapter
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.logging.internal.AndroidLogger
import com.ixletor.vstb7.store.KeyValueStore
import com.ixletor.vstb7.store.internal.AndroidKeyValueStore

/**
 * Concrete implementation of [FoundationFactory] for an Android device.
 *
 * Retrieve an instance of [AndroidFoundationFactory] from [get].
 *
 * Provides a concrete implementation for the following:-
 *
 * - [httpClientBuilder]
 * - [keyValueStoreFor]
 * - [loggerWith]
 *
 * */
open class AndroidFoundationFactory: FoundationFactory() {
    companion object {
        /**
         * Created on first get() call; Kotlin's default lazy is synchronized, so concurrent
         * callers receive one shared instance.
         */
        private val androidFoundationFactory: AndroidFoundationFactory by lazy { AndroidFoundationFactory() }

        /**
         * Retrieve an instance of [AndroidFoundationFactory].
         * */
        @JvmStatic
        fun get():AndroidFoundationFactory{
            return androidFoundationFactory
        }
    }

    /**
     * The same builder instance is returned on every call, so settings applied by one caller are
     * seen by all others.
     */
    private val clientBuilder: HttpClient.Builder by lazy { OkHttpClientAdapter.OkHttpClientBuilder() }

    override fun httpClientBuilder(): HttpClient.Builder {
        return clientBuilder
    }

    /**
     * Creates a [KeyValueStore] for the given [storeName].
     *
     * @param storeName Name of the [KeyValueStore] to be created.
     * @param platformContext Platform context passed on to [AndroidKeyValueStore].
     * */
    override fun keyValueStoreFor(storeName: String, platformContext: Any?): KeyValueStore {
        // The arguments are passed in the reverse order from this method's parameters.
        return AndroidKeyValueStore.keyValueStoreFor(platformContext, storeName)
    }

    /**
     * Constructs a [Logger] using the given [logBuilderBlock].
     *
     * Applies the block to an instance of [AndroidLogger.AndroidBuilder].
     *
     * Invokes [Logger.Builder.build] to construct an instance of [Logger].
     * */
    override fun loggerWith(logBuilderBlock: Logger.Builder.() -> Logger.Builder): Logger {
        // A new builder is created per call, so loggers never share configuration.
        return AndroidLogger.AndroidBuilder().logBuilderBlock().build()
    }
}
