/*
 * Supplies a platform-core logger and HTTP client inside a singleton object, so both are built on
 * the object's first access, plus a percentage helper and sentinels for an unset index or counter.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.logging.Logger

internal object _PlatormCoreInternals {
internal val logger: Logger =
        FoundationFactory.defaultPlatformFactory().loggerWith {
            prefixCallSiteInfo(true)
            maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
            tag("platform-core")
        }

internal val platformHttpClient: HttpClient = FoundationFactory.defaultPlatformHttpClient()
}

private const val PERCENTAGE_FACTOR: Float = 100f

/**
 * Divides by 100 before multiplying, so 25f percentOf 200 gives 25 / 100 * 200 = 50f.
 */
internal infix fun Float.percentOf(number: Number): Float = (this / PERCENTAGE_FACTOR * number.toFloat())

internal const val INDEX_UNSET: Long = -1L
internal const val COUNTER_UNSET: Long = -1L
