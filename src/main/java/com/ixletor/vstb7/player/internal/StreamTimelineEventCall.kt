/*
 * Listener callback that captures a stream timeline event together with its suggested Action and
 * metadata. It forwards all three to onEventReceived of each Player.Listener it is applied to, so
 * one instance can be dispatched to many listeners.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata

internal class StreamTimelineEventCall(
    private val streamTimelineEvent: StreamTimelineEvent,
    private val suggestedAction: Action,
    private val streamTimelineMetadata: StreamTimelineMetadata
) : (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) =
        listener.onEventReceived(streamTimelineEvent, suggestedAction, streamTimelineMetadata)
}
