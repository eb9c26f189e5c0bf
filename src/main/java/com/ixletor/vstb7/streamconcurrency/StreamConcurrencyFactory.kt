/*
 * Creates stream concurrency managers and services by building the internal implementations
 * directly from the arguments. Each kind has two overloads, and the one taking an HttpClient does
 * not pass it on, so both overloads of a pair build the same object from the same inputs. Callers
 * use these methods instead of constructing the internal classes themselves.
 */
package com.ixletor.vstb7.streamconcurrency

import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.streamconcurrency.StreamConcurrencyManager.StreamConcurrencyConfiguration
import com.ixletor.vstb7.streamconcurrency.internal.StreamConcurrencyManagerImpl
import com.ixletor.vstb7.streamconcurrency.internal.StreamConcurrencyServiceImpl
import com.ixletor.vstb7.streamconcurrency.internal.streamConcurrencyHttpClient

/**
 * [StreamConcurrencyFactory] helper class used to create different [StreamConcurrencyManager] and [StreamConcurrencyService]
 * based on platform needs.
 *
 */
public class StreamConcurrencyFactory {
    public companion object {
        /**
         * Factory method to create the [StreamConcurrencyManager]
         *
         */
        @JvmStatic
        public fun createStreamConcurrencyManager(
            player: ComposablePlayer,
            platformAuthorizer: PlatformAuthorizer,
            streamConcurrencyConfiguration: StreamConcurrencyConfiguration
        ): StreamConcurrencyManager = StreamConcurrencyManagerImpl(player, platformAuthorizer, streamConcurrencyConfiguration)

        /**
         * Factory method to create the [StreamConcurrencyManager]
         *
         */
        @JvmStatic
        public fun createStreamConcurrencyManager(
            player: ComposablePlayer,
            platformAuthorizer: PlatformAuthorizer,
            streamConcurrencyConfiguration: StreamConcurrencyConfiguration,
            @Suppress("UNUSED_PARAMETER") httpClient: HttpClient = streamConcurrencyHttpClient
        ): StreamConcurrencyManager = StreamConcurrencyManagerImpl(player, platformAuthorizer, streamConcurrencyConfiguration)

        /**
         * Factory method to create the [StreamConcurrencyService]
         *
         */
        @JvmStatic
        public fun createStreamConcurrencyService(
            streamConcurrencyEndPointURL: String,
            platformAuthorizer: PlatformAuthorizer
        ): StreamConcurrencyService = StreamConcurrencyServiceImpl(streamConcurrencyEndPointURL, platformAuthorizer)

        /**
         * Factory method to create the [StreamConcurrencyService]
         *
         */
        @JvmStatic
        public fun createStreamConcurrencyService(
            streamConcurrencyEndPointURL: String,
            platformAuthorizer: PlatformAuthorizer,
            @Suppress("UNUSED_PARAMETER") httpClient: HttpClient = streamConcurrencyHttpClient
        ): StreamConcurrencyService = StreamConcurrencyServiceImpl(streamConcurrencyEndPointURL, platformAuthorizer)
    }
}
