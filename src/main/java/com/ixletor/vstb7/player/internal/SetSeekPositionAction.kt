/*
 * Stores a Seek event's position as the adapter's initial start time by assigning a copy of
 * playbackProperties that changes only that field.
 */
package com.ixletor.vstb7.player.internal

internal class SetSeekPositionAction(
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {
    override fun invoke() {
        context.playerAdapter.playbackProperties = context.playerAdapter.playbackProperties.copy(
            initialStartTimeMs = (event as PlayerEvent.UserEvent.Seek).seekPosMillis
        )
    }
}
