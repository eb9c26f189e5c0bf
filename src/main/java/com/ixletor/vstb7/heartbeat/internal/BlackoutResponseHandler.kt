package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.BlackoutMetadata
import com.ixletor.vstb7.player.event.StreamTimelineEvent

/**
 * Handle Heartbeat blackout response.
 *
 * @property player      [Player] to publish events
 * @property handler     [HeartbeatManagerImpl.HeartbeatSyncHandler] to sync heartbeat status
 */
internal class BlackoutResponseHandler(
    private val player: Player,
    private val handler: HeartbeatManagerImpl.HeartbeatSyncHandler
) : (BlackoutMetadata, Error?) -> Unit {

    /**
     * On error, sync is stopped before aborting so no further heartbeat runs for aborted playback.
     * The BLACKOUT event is sent either way, even after an abort.
     */
    override fun invoke(blackoutMetadata: BlackoutMetadata, e: Error?) {
        e?.let {
            handler.heartbeatManager.stopHeartbeatSync()
            player.abort(it)
        }
        player.send(StreamTimelineEvent.BLACKOUT, Action.NONE, blackoutMetadata)
    }
}
