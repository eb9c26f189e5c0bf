/*
 * Supplies the log message reporting that the concurrency call processor state was sanitized.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object SanitizedStateMessage : () -> String {
    override fun invoke(): String =
        "StreamConcurrencyCallProcessor state is sanitized"
}
