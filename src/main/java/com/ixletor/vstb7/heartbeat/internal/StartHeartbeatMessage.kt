/*
 * Supplies the log message emitted when the heartbeat starts.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object StartHeartbeatMessage : () -> String {
    override fun invoke(): String = "Starting Heartbeat"
}
