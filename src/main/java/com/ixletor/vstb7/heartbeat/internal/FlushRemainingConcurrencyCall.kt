package com.ixletor.vstb7.heartbeat.internal

import kotlinx.coroutines.delay

// Waits a second, runs the pending call, then drops it from the pending list.
internal class FlushRemainingConcurrencyCall(
    private val concurrencyCall: suspend () -> Unit,
    private val iterator: MutableListIterator<suspend () -> Unit>,
) {
    suspend operator fun invoke() {
        // Throws from the delay or the call leave the entry in the list.
        delay(1000)
        concurrencyCall()
        // Reached only if the call returns normally, so a throwing call stays pending.
        iterator.remove()
    }
}
