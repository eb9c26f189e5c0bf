package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekAction(
    private val logger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : () -> Unit {
    /**
     * The event must be UserEvent.Seek, or the cast throws. The position is in milliseconds.
     */
    override fun invoke() {
        logger.trace(SeekingMessage)
        context.playerAdapter.seek(
            (event as PlayerEvent.UserEvent.Seek).seekPosMillis,
            (event as PlayerEvent.UserEvent.Seek).seekPreference
        )
    }
}
