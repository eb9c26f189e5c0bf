package com.ixletor.vstb7.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

/**
 * Built once, on first access to this file's properties.
 */
internal val logger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("FL-FOUNDATION")
    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}

val isDebugBuild: Boolean = false
