/*
 * Exposes the manager's stream record deletion on inactive playback as a suspend callable.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class DeleteStreamRecordCall(private val receiver: HeartbeatManagerImpl) {
    suspend operator fun invoke() =
        receiver.deleteStreamRecordOnPlaybackInactive()
}
