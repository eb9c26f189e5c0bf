package com.ixletor.vstb7.streamconcurrency

import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.player.ComposablePlayer

/**
 * [StreamConcurrencyManager] acts as the controller in managing the life cycle of the stream concurrency as
 * well as syncing the stream ownership to the server.
 *
 *
 */
public interface StreamConcurrencyManager {

    /**
     * [StreamConcurrencyConfiguration] used for configuring the [StreamConcurrencyManager] and [StreamConcurrencyService]
     *
     */
    public data class StreamConcurrencyConfiguration(
        public val streamConcurrencyEndPointURL: String,
        public val platformClient: PlatformClient,
        public val streamConcurrencySyncIntervalMs: Long = DEFAULT_STREAM_SYNC_INTERVAL_MILLIS,
        public val streamConcurrencyMaxAllowedFailures: Int = DEFAULT_STREAM_MAX_ALLOWED_FAILURES,
        public val reserveStreamOnPlayerLoad: Boolean = false
    )

    /**
     * Refers to the default [ComposablePlayer] associated with the [StreamConcurrencyManager]
     *
     */
    public val player: ComposablePlayer

    /**
     * Refers to the [PlatformAuthorizer] associated with the [StreamConcurrencyManager]
     *
     */
    public val platformAuthorizer: PlatformAuthorizer

    /**
     * Refers to the default [StreamConcurrencyConfiguration] that the [StreamConcurrencyManager] was configured with
     *
     */
    public val streamConcurrencyConfiguration: StreamConcurrencyConfiguration
}
