/*
 * Runs the manager's delete of the stream record for inactive playback.
 */
package com.ixletor.vstb7.heartbeat.internal

internal suspend fun deleteRecordOnStreamEnd(manager: HeartbeatManagerImpl) {
    manager.deleteStreamRecordOnPlaybackInactive()
}
