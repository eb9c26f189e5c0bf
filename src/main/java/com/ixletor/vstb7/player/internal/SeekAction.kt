/*
 * Forwards a user seek to the adapter with the event's target position in milliseconds and its
 * seek preference.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Sets the playback position to the specified seek/skip position
 */
internal class SeekAction(
    private val corePlayerLogger: Logger,
    private val context: PlayerContext,
    private val event: PlayerEvent
) : Function0<Unit> {

    override operator fun invoke() {
        corePlayerLogger.trace(SeekingMessage)
        // The cast smart-casts event to Seek, so seekPreference needs no second cast; a non-Seek
        // event throws ClassCastException.
        context.playerAdapter.seek(
            (event as PlayerEvent.UserEvent.Seek).seekPosMillis,
            event.seekPreference
        )
    }
}
