package com.ixletor.vstb7.player.internal

/**
 * The event must be a PlaybackError, or invoking this throws ClassCastException.
 */
internal class PlaybackErrorMessage(private val event: PlayerEvent) : Function0<String> {
    override fun invoke(): String = "Playback Error ${(event as PlayerEvent.PlaybackEvent.PlaybackError).error}"
}
