/*
 * Supplies a constant log line about heartbeat manager initialization.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object InitializingMessage : () -> String {
    override fun invoke() = "Initializing Heartbeat Manager"
}
