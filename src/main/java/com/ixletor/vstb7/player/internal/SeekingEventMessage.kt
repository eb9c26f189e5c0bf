package com.ixletor.vstb7.player.internal

/**
 * Log-message supplier rendering the given playback event through its toString.
 */
internal class SeekingEventMessage(private val event: PlayerEvent.PlaybackEvent) : () -> String {
    override fun invoke(): String = "Event: $event"
}
