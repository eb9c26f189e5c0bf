/*
 * Package-wide shared instances for the platform player. The HTTP client is created when this
 * file's class initializes. The logger is built lazily on first use, with a fixed tag, call-site
 * prefixes and the default verbosity level.
 */
package com.ixletor.vstb7.platform.player.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.logging.Logger

private const val PLATFORM_PLAYER_TAG = "PLATFORM_PLAYER"

internal val httpClient: HttpClient = FoundationFactory.defaultPlatformHttpClient()

internal val defaultPlatformPlayerLogger : Logger by lazy {
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(PLATFORM_PLAYER_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}
