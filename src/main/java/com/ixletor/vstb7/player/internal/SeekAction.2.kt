package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class SeekAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {
    override fun invoke() {
        corePlayerLogger.trace(SeekingMessage)
        // The event must be a UserEvent.Seek; position and preference both come from it.
        context.playerAdapter.seek(
            (event as PlayerEvent.UserEvent.Seek).seekPosMillis,
            (event as PlayerEvent.UserEvent.Seek).seekPreference
        )
    }
}
