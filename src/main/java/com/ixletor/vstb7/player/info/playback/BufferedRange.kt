/*
 * Holds a buffered range's start time and duration, both defaulting to -1.
 */
package com.ixletor.vstb7.player.info.playback

data class BufferedRange(
    val startTime: Long = -1,
    val duration: Long = -1
)
