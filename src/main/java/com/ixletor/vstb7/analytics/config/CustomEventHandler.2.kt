package com.ixletor.vstb7.analytics.config

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

/**
 * Logger for the Analytics module, tagged QP-ANALYTICS.
 */
val analyticsLogger: Logger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("QP-ANALYTICS")

    // Each message is prefixed with call-site information, and verbosity is capped at the default
    // level.
    prefixCallSiteInfo(true)

    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}
