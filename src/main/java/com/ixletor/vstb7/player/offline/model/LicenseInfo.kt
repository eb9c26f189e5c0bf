package com.ixletor.vstb7.player.offline.model

/**
 * Remaining validity of a downloaded content's licence, in seconds.
 */
data class LicenseInfo(val licenseDurationRemainingSec: Long, val playbackDurationRemainingSec: Long)
