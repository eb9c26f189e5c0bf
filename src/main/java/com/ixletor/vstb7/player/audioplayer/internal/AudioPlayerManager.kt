/*
 * Holds the log tag shared by this package's audio player logger.
 */
package com.ixletor.vstb7.player.audioplayer.internal

internal const val AUDIO_PLAYER_SERVICE_TAG: String = "AUDIO_PLAYER_SERVICE"
