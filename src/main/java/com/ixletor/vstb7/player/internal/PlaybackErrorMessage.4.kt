package com.ixletor.vstb7.player.internal

/**
 * The event must be a PlaybackError, or the cast throws when invoked.
 */
internal class PlaybackErrorMessage(private val event: PlayerEvent) : () -> String {
    override fun invoke() =
        "Error ${(event as PlayerEvent.PlaybackEvent.PlaybackError).error}"
}
