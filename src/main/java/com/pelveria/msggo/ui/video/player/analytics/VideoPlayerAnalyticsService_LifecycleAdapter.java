/*
 * Ties a VideoPlayerAnalyticsService to a LifecycleOwner. ON_RESUME attaches its listeners,
 * ON_PAUSE detaches them, and ON_DESTROY flushes its analytics, so the listeners are active only
 * between resume and pause. A non-null MethodCallsLogger must approve each call by method name
 * before it runs, and the onAny pass makes no calls.
 */
package com.pelveria.msggo.ui.video.player.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VideoPlayerAnalyticsService_LifecycleAdapter implements GeneratedAdapter {
    final VideoPlayerAnalyticsService mReceiver;

    VideoPlayerAnalyticsService_LifecycleAdapter(VideoPlayerAnalyticsService receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the event-specific pass acts, which keeps each handler to one run per event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("addListeners", 1)) {
                this.mReceiver.addListeners();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("removeListeners", 1)) {
                this.mReceiver.removeListeners();
                return;
            }
            return;
        }
        // The lifecycle always delivers ON_PAUSE before ON_DESTROY, so the listeners have already
        // been removed when the flush runs.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("flushAnalytics", 1)) {
                this.mReceiver.flushAnalytics();
            }
        }
    }
}
