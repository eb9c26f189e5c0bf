/*
 * Deletes the stream for the manager context's device id and returns the service call's result.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.heartbeat.StreamConcurrencyService

internal suspend fun deleteStreamRecordResult(
    streamConcurrencyService: StreamConcurrencyService,
    manager: HeartbeatManagerImpl
) = streamConcurrencyService.deleteStream(
    manager.context.deviceId
)
