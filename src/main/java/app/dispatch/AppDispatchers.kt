/*
 * Declares the coroutine dispatchers the app injects for main-thread, I/O and background work.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface AppDispatchers {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
