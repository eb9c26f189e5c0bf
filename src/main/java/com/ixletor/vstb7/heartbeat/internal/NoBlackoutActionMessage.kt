/*
 * Supplies the debug message logged when a heartbeat response lacks a blackout action.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object NoBlackoutActionMessage : () -> String {
    override fun invoke(): String =
        "Got heartbeat response with no blackout action."
}
