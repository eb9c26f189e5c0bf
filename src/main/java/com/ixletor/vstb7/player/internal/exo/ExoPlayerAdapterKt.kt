/*
 * Package-level settings for the ExoPlayer adapter: a log tag, a shared logger built on first use,
 * playback-rate and time constants, and one buffer timeout timer slot that the whole module
 * shares.
 */
package com.ixletor.vstb7.player.internal.exo

import android.os.CountDownTimer

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

internal const val EXO_ADAPTER_TAG = "EXO_ADAPTER"
/**
 * Built on first access, so the platform factory is not called until something first logs.
 */
internal val defaultAdapterLogger : Logger by lazy {
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(EXO_ADAPTER_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}

private const val MIN_PLAYBACK_RATE = 0f
private const val MAX_PLAYBACK_RATE = 1f
private const val HR_TO_MS_CONVERSION_FACTOR = 3600000L
private const val SECOND_POSITION_IN_LAYOUT = 1
private const val VIDEO_SURFACE_TAG = "QPVideoRenderingSurface"
private const val THREAD_SYNC_TIMEOUT = 5L

/**
 * Null until assigned. Any code in the module can replace or read it.
 */
internal var bufferTimeoutWatch: CountDownTimer? = null

private const val DEFAULT_TIMER_INTERVAL_MS = 1000L
