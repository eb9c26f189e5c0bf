/*
 * Holds two executors for callers to share: a single background thread for disk work and one that
 * runs tasks on the main thread.
 */
package com.pelveria.msggo

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class AppExecutors(
        private val diskIO: Executor,
        private val mainThread: Executor
) {
    @Inject
    constructor() : this(Executors.newSingleThreadExecutor(), MainThreadExecutor())

    fun diskIO(): Executor {
        return diskIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting queues the command on the main looper, so it runs later even when called
            // from the main thread.
            mainThreadHandler.post(command)
        }
    }
}
