/*
 * Logs start and stop events of whatever lifecycle it is attached to, and on stop tells the
 * mixpanel manager to stop tracking the pending tab.
 */
package com.pelveria.msggo.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import javax.inject.Inject

import timber.log.Timber

class AnalyticsLifecycleObserver @Inject constructor(val mixpanelManager: MixpanelManager): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Timber.d("App entering foreground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Timber.d("App going to background")
        mixpanelManager.stopTrackingPendingTab()
    }
}
