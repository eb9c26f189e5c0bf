package com.ixletor.vstb7.player.internal

/**
 * Log text shared by every StopPlaybackAction.
 */
internal object StoppingPlaybackMessage : () -> String {
    override fun invoke(): String = "Stopping Playback"
}
