@file:JvmName("PromoPlayerKt")

package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

/** Default logger of the promo player, limited to the default logger level. */
internal val defaultPlayerLogger = FoundationFactory.defaultPlatformFactory().loggerWith {
    // All promo player log lines share this tag, so they can be filtered together.
    tag("FL_PROMO_PLAYER")
    prefixCallSiteInfo(true)
    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}

/** Seek adjust value. */
internal const val SEEK_ADJUST_VALUE = 1000
