/*
 * Collects results of deleting the stream record and logs each outcome through the manager's
 * logger. On success it also clears the manager's isStreamConcurrencyDeletedRecordNext flag. On
 * failure it logs the error and leaves that flag unchanged.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteRecordCollector(val manager: HeartbeatManagerImpl) :
    FlowCollector<Result<Unit, Error>> {
    override suspend fun emit(value: Result<Unit, Error>) {
        if (value is Result.Success) {
            manager.context.logger.trace(
                PlaybackStateDeletedMessage(
                    manager
                )
            )
            manager.isStreamConcurrencyDeletedRecordNext = false
        } else if (value is Result.Failure) {
            manager.context.logger.trace(DeleteErrorMessage(value.value))
        }
    }
}
