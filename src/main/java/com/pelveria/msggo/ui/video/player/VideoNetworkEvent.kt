/*
 * Holds one snapshot of playback state; every field defaults to null, zero or false.
 */
package com.pelveria.msggo.ui.video.player

data class VideoNetworkEvent(
    val source: String? = null,
    val currentTime: Double = 0.0,
    val isPaused: Boolean = false,
    val isStalled: Boolean = false,
    val wasInStalledState: Boolean = false,
    val isRunningAnAd: Boolean = false
)
