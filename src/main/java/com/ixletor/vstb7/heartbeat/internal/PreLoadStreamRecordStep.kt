/*
 * Inserts a stream record during preload and then traces it, or does nothing when no concurrency
 * service is set.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class PreLoadStreamRecordStep(private val manager: HeartbeatManagerImpl) {
    suspend operator fun invoke() {
        val service = manager.streamConcurrencyService ?: return
        manager.insertStreamRecord(service)
        manager.context.logger.trace(PreloadInsertMessage)
    }
}
