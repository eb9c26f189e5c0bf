/*
 * Carries HTTP connect and read timeouts, in seconds, with a fluent builder where any value left
 * unset falls back to DEFAULT_TIMEOUT_SECONDS, which is 15.
 */
package com.ixletor.vstb7

class HttpClientConfiguration(val connectionTimeout: Long, val readTimeout: Long) {

    class Builder {

        /**
         * Both timeouts start at the 15-second default, so calling build() without any setter
         * yields 15 and 15.
         */
        private var connectionTimeout: Long = DEFAULT_TIMEOUT_SECONDS
        private var readTimeout: Long = DEFAULT_TIMEOUT_SECONDS

        /**
         * Default connection timeout in seconds
         */
        fun connectionTimeout(connectionTimeout: Long): Builder {
            this.connectionTimeout = connectionTimeout
            return this
        }

        /**
         * Default read timeout in seconds
         */
        fun readTimeout(readTimeout: Long): Builder {
            this.readTimeout = readTimeout
            return this
        }

        fun build(): HttpClientConfiguration {
            return HttpClientConfiguration(
                connectionTimeout,
                readTimeout
            )
        }
    }
}
