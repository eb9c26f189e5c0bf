/*
 * Holds a package-wide Moshi instance, a logger tagged content-auth that prefixes call-site info,
 * and the default platform HTTP client, each created once when these top-level values initialize.
 */
@file:JvmName("_ContentAuthInternals")

package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.squareup.moshi.Moshi

internal val moshi = Moshi.Builder().build()

internal val logger = FoundationFactory.defaultPlatformFactory().loggerWith { prefixCallSiteInfo(true); maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL); tag("content-auth") }
internal val platformHttpClient = FoundationFactory.defaultPlatformHttpClient()
