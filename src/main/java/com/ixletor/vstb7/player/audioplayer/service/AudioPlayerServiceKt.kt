/*
 * Holds the audio service's notification id and a shared logger, built lazily on first use with
 * the service tag and call-site prefixes.
 */
@file:JvmName("AudioPlayerServiceKt")

package com.ixletor.vstb7.player.audioplayer.service

import com.ixletor.vstb7.player.audioplayer.internal.AUDIO_PLAYER_SERVICE_TAG
import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger

const val EMPTY_NOTIFICATION_ID = 1

val audioPlaybackLogger: Logger by lazy {
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(AUDIO_PLAYER_SERVICE_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}
