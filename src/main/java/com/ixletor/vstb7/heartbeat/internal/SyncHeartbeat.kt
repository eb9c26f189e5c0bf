/*
 * Performs one heartbeat call and routes the outcome through the sync handler. Success resets the
 * failure count, applies any response body and schedules the next sync. Failure increments the
 * count and passes the error and playerContext to the failure handler.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.player.Player

/**
 * Sync heartbeat once.
 *
 * @param player  [Player] under playback
 * @param handler [HeartbeatManagerImpl.HeartbeatSyncHandler] synchronize heartbeat status
 * @param playerContext [Player] passed on to the failure handling
 */
internal suspend fun syncHeartbeat(
    player: Player,
    handler: HeartbeatManagerImpl.HeartbeatSyncHandler,
    playerContext: Player
) {
    // The position is null for live streams or when recordBookmark is off; for non-live playback
    // with recordBookmark on, currentTimeInWindowMs is sent.
    val playheadPositionTime = player.takeIf { !player.isLive }
        ?.takeIf { handler.heartbeatManager.context.heartbeatConfiguration.recordBookmark }
        ?.currentTimeInWindowMs
    // The result is null when heartbeatService is null, and then neither branch below runs, so no
    // next sync is scheduled and no failure is counted.
    val heartbeatResponseApiResult =
        handler.heartbeatManager.heartbeatService?.heartbeat(
            handler.heartbeatManager.heartbeatToken,
            playheadPositionTime
        )
    handler.heartbeatManager.context.logger.trace(HeartbeatResponseMessage(heartbeatResponseApiResult))

    if (heartbeatResponseApiResult is Result.Success) {
        handler.numberOfHeartbeatFailures =
            0 // Reset number of failures upon heartbeat success response
        // A success with a null body skips the state update and action handling but still
        // reschedules.
        heartbeatResponseApiResult.value?.let { heartbeatResponse ->
            handler.updateHeartbeatManagerState(heartbeatResponse)
            handler.handleHeartbeatResponseAction(heartbeatResponse, player)
        }
        handler.heartbeatManager.context.logger.trace(ScheduleOnSuccessMessage)
        handler.scheduleHeartbeatSync()
    } else if (heartbeatResponseApiResult is Result.Failure) {
        // The count is raised before the call so the failure handler sees a count that includes
        // this failure.
        ++handler.numberOfHeartbeatFailures
        handler.handleHeartbeatFailure(
            heartbeatResponseApiResult.value,
            playerContext
        )
    }
}
