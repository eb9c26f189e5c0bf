/*
 * Builds a log line reporting whether a heartbeat failure came from a server error.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class ServerErrorFailureMessage(private val isServerError: Boolean) : () -> String {
    override fun invoke() = "Heartbeat failure due to Server Error?: $isServerError"
}
