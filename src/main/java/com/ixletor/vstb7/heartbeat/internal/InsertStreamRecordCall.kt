/*
 * Exposes the manager's stream record insertion on active playback as a suspend callable.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class InsertStreamRecordCall(private val receiver: HeartbeatManagerImpl) {
    suspend operator fun invoke() =
        receiver.insertStreamRecordOnPlaybackActive()
}
