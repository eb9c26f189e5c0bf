/*
 * Builds the abort log text from an Abort event's error, only when invoked.
 */
package com.ixletor.vstb7.player.internal

internal class AbortingMessage(private val event: PlayerEvent) : Function0<String> {
    override fun invoke(): String = "Aborting Playback with ${(event as PlayerEvent.UserEvent.Abort).error}"
}
