package com.ixletor.vstb7.player.internal

/**
 * Fixed log text traced by StopPlaybackHandler.
 */
internal object StoppingPlaybackMessage : () -> String {
    override fun invoke(): String {
        return "Stopping Playback"
    }

}
