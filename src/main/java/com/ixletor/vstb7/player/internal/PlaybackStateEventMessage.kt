/*
 * Formats the current playback state and incoming event into one log line, built only when invoke
 * runs.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.PlaybackState

internal class PlaybackStateEventMessage(
    private val state: PlaybackState,
    private val event: PlayerEvent
) : () -> String {
    override fun invoke(): String = "State = $state, Event = $event"
}
