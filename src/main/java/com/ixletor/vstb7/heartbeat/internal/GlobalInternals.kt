/*
 * Shared heartbeat defaults: a logger tagged HEARTBEAT and the platform HTTP client, both built
 * once from FoundationFactory when these top-level values are first used.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.logging.Logger

internal val defaultLogger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("HEARTBEAT")
    prefixCallSiteInfo(true)
    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}

internal val defaultHeartbeatHttpClient: HttpClient = FoundationFactory.defaultPlatformHttpClient()
