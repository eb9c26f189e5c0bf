/*
 * Defines the core player log tag and a default logger that is built lazily, with call-site
 * prefixes and the default verbosity level.
 */
@file:JvmName("CorePlayerKt")

package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

internal const val CORE_PLAYER_TAG = "CORE_PLAYER"

/**
 * Built on first access. PlayerAdapterCreator compares against this exact instance by identity.
 */
internal val defaultCorePlayerLogger by lazy {
    FoundationFactory.defaultPlatformFactory()
        .loggerWith {
            tag(CORE_PLAYER_TAG)
            prefixCallSiteInfo(true)
            maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
        }
}
