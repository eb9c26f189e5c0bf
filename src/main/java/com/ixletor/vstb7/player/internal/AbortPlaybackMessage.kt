/*
 * Builds the log text for an abort event; invoke casts the event to PlayerEvent.UserEvent.Abort,
 * so any other event throws.
 */
package com.ixletor.vstb7.player.internal

internal class AbortPlaybackMessage(private val event: PlayerEvent) : () -> String {
    override fun invoke(): String = "Aborting Playback with ${(event as PlayerEvent.UserEvent.Abort).error}"
}
