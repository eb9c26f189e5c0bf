/*
 * Wraps a suspend concurrency call so that invoking this object runs it directly.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class ProcessStreamConcurrencyCall(private val concurrencyCall: suspend () -> Unit) {
    suspend operator fun invoke() =
        concurrencyCall()
}
