/*
 * Runs a repeating heartbeat on a Looper. Each delivered message launches a put through
 * putStreamAndHandleResult and then queues the next message, so the loop keeps itself going once
 * scheduling starts.
 */
package com.ixletor.vstb7.streamconcurrency

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.streamconcurrency.internal.logger
import kotlinx.coroutines.launch

internal class StreamConcurrencyHeartbeatSyncHandler(
    looper: Looper,
    private val streamConcurrencyService: StreamConcurrencyService,
    private val platformClient: PlatformClient,
    private val streamConcurrencySyncIntervalMs: Long,
    private val player: ComposablePlayer
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // If coroutineScope is null, no put is made for this beat, but the next beat is still
        // scheduled.
        coroutineScope?.launch {
            logger.trace { "heartbeat stream put" }
            putStreamAndHandleResult(streamConcurrencyService, platformClient, player)
        }
        // Rescheduling does not wait for the launched put to finish.
        scheduleStreamConcurrencyHeartbeatSync()
    }

    internal fun scheduleStreamConcurrencyHeartbeatSync() {
        logger.trace { "Scheduling next Stream Concurrency Heartbeat"}
        // Each call adds one more pending message that keeps itself going, so extra calls start
        // extra loops.
        sendEmptyMessageDelayed(0, streamConcurrencySyncIntervalMs)
    }
}
