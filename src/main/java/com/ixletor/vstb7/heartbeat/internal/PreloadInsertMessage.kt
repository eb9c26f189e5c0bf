/*
 * Supplies the trace message logged after the preload step inserts a stream record.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object PreloadInsertMessage : () -> String {
    override fun invoke(): String =
        "Inserting stream record in preload step"
}
