/*
 * Optional hooks for app lifecycle changes; each default only logs the event at warn level, so
 * implementers override just the events they need.
 */
package com.ixletor.vstb7.util

import com.ixletor.vstb7.internal.FoundationInternals

interface AppLifecycleEventCallback {
    fun onAppBackground() {
        FoundationInternals.logger.warn { "OnAppBackground" }
    }

    fun onAppForeground() {
        FoundationInternals.logger.warn { "OnAppForeground" }
    }

    fun onAppPaused() {
        FoundationInternals.logger.warn { "OnAppPaused" }
    }

    fun onAppResumed() {
        FoundationInternals.logger.warn { "OnAppResumed" }
    }
}
