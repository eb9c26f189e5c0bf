/*
 * Adapts AndroidX lifecycle callbacks to the observer's foreground and background hooks. The
 * lifecycle runtime calls callMethods once per event. A logger, when present, gates each hook so
 * that it runs at most once per dispatch.
 */
package com.pelveria.msggo.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START and ON_STOP lifecycle events to the AnalyticsLifecycleObserver.
 */
public class AnalyticsLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final  AnalyticsLifecycleObserver mReceiver;

    AnalyticsLifecycleObserver_LifecycleAdapter(AnalyticsLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no catch-all handler, so the onAny pass does nothing and returns.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the hook always runs. Otherwise approveCall decides, using the hook
            // name and call type 1, whether it has already run for this event.
            if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
                mReceiver.onEnterForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
                mReceiver.onEnterBackground();
            }
        }
    }
}
