/*
 * Sets the JVM class name for these top-level declarations, which provide a shared logger tagged
 * for Server Sent Events and the default timeouts used by the event client.
 */
@file:JvmName("HttpServerSentEventClientKt")

package com.ixletor.vstb7.http

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

val defaultLogger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("SERVER_SENT_EVENTS")
    prefixCallSiteInfo(true)
    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}

internal const val DEFAULT_CONNECTION_TIMEOUT_SECONDS = 10L

/**
 * Unit is minutes, as readTimeout is applied with TimeUnit.MINUTES; 120 here lets a stream sit
 * without data for up to two hours.
 */
internal const val DEFAULT_READ_TIMEOUT_MINUTES = 120L
