package com.ixletor.vstb7.http

import java.util.concurrent.TimeUnit

/**
 * Besides exposing its timeouts, every client creates calls through Call.Factory. newBuilder
 * starts from this client's current state.
 */
public interface HttpClient : Call.Factory {


    /**
     * Client call timeout.
     */
    public val callTimeoutMillis: Int

    /**
     * Client connect timeout.
     */
    public val connectTimeoutMillis: Int

    /**
     * Client read timeout.
     */
    public val readTimeoutMillis: Int

    /**
     * Client write timeout.
     */
    public val writeTimeoutMillis: Int

    /**
     * Creates a new builder based on the state of this client.
     */
    public abstract fun newBuilder(): HttpClient.Builder

    /**
     * Builds [HttpClient] builders.
     */
    public interface Builder {

        public fun build(): HttpClient

        public fun setLogLevel(level: HttpLogLevel): HttpClient.Builder

        public fun followRedirects(followRedirects: Boolean): HttpClient.Builder

        /**
         * Builder timeouts take any TimeUnit, while the client reports each one as milliseconds in
         * an Int.
         */
        public fun callTimeout(timeout: Long, unit: TimeUnit): HttpClient.Builder

        public fun connectTimeout(timeout: Long, unit: TimeUnit): HttpClient.Builder

        public fun readTimeout(timeout: Long, unit: TimeUnit): HttpClient.Builder

        public fun writeTimeout(timeout: Long, unit: TimeUnit): HttpClient.Builder

        /**
         * Sets the 'User-Agent' header to be used.
         */
        public fun userAgent(userAgent: String): HttpClient.Builder

        public companion object {
            /**
             * This is the header name, the one whose value userAgent sets.
             */
            public const val USER_AGENT: String = "User-Agent"
        }
    }
}
