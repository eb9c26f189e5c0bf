/*
 * Bridges the process-wide lifecycle from ProcessLifecycleOwner to registered
 * AppLifecycleEventCallback objects. On first use the object adds itself as an observer of the
 * process lifecycle. From then on, each ON_START, ON_RESUME, ON_PAUSE and ON_STOP event logs and
 * then calls the matching hook on every callback in the set. Callbacks are held strongly until
 * they are unregistered.
 */
package com.ixletor.vstb7.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixletor.vstb7.internal.FoundationInternals
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AppProcessLifecycleObserver : LifecycleObserver {
    /**
     * The set ignores duplicate registrations and keeps insertion order, which is the order
     * callbacks are notified in.
     */
    private val appLifeCycleEventCallbacks = mutableSetOf<AppLifecycleEventCallback>()
    init{
        // Observer registration has to happen on the main thread.
        MainScope().launch {
            // Registration happens asynchronously, so events raised before this coroutine runs are
            // not delivered.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppProcessLifecycleObserver)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onFirstActivityResumed() {
        FoundationInternals.logger.info { "onAppResumed" }
        // Iterating over a copy lets a callback register or unregister itself during dispatch
        // without a ConcurrentModificationException.
        appLifeCycleEventCallbacks.toList().forEach {
            it.onAppResumed()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onFirstActivityStarted() {
        FoundationInternals.logger.info { "onAppForeground" }
        appLifeCycleEventCallbacks.toList().forEach {
            it.onAppForeground()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onLastActivityPaused() {
        FoundationInternals.logger.info { "onAppPaused" }
        appLifeCycleEventCallbacks.toList().forEach {
            it.onAppPaused()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onLastActivityStopped() {
        FoundationInternals.logger.info { "onAppBackground" }
        appLifeCycleEventCallbacks.toList().forEach {
            it.onAppBackground()
        }
    }

    fun registerAppLifecycleEventCallback(callback: AppLifecycleEventCallback) {
        appLifeCycleEventCallbacks.add(callback)
    }

    fun unregisterAppLifecycleEventCallback(callback: AppLifecycleEventCallback) {
        appLifeCycleEventCallbacks.remove(callback)
    }
}
