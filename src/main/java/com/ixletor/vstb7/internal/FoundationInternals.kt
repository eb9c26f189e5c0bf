/*
 * Holds a shared tagged logger built from the default platform factory and a debug check fixed to
 * false.
 */
package com.ixletor.vstb7.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

internal object FoundationInternals {
@JvmStatic
val logger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("FL-FOUNDATION")
    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}

@JvmStatic
fun isDebugBuild(): Boolean = false
}
