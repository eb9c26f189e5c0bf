/*
 * Defines internal analytics session error codes as offsets above a base of 2048, so the three
 * public codes are 2049, 2050 and 2051.
 */
package com.ixletor.vstb7.analytics.session.error

/**
 * Analytics Session Error Codes
 */
internal object AnalyticsSessionErrorCodes {
    private const val ANALYTICS_SESSION_ERROR_BASE = 2048
    const val INITIALIZATION_FAILURE = ANALYTICS_SESSION_ERROR_BASE + 1
    const val PLAYBACK_INITIALIZATION_FAILURE = ANALYTICS_SESSION_ERROR_BASE + 2
    const val EVENT_NAME_ALREADY_RESERVED = ANALYTICS_SESSION_ERROR_BASE + 3
}
