/*
 * Connects an EngagementModuleOrientationHandler to a LifecycleOwner so that its orientation
 * listener is on only while the owner is started. ON_START enables the listener and ON_STOP
 * disables it. When a MethodCallsLogger is passed, it must approve each call by method name, and
 * that approval check keeps one event from running a method twice.
 */
package com.pelveria.msggo.ui.video.player;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EngagementModuleOrientationHandler_LifecycleAdapter implements GeneratedAdapter {
    final EngagementModuleOrientationHandler mReceiver;

    EngagementModuleOrientationHandler_LifecycleAdapter(EngagementModuleOrientationHandler receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is ignored, so calls are made only on the pass for the specific event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("enableOrientationEventListener", 1)) {
                this.mReceiver.enableOrientationEventListener();
                return;
            }
            return;
        }
        // Every other event, such as ON_RESUME or ON_DESTROY, falls through and does nothing.
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("disableOrientationEventListener", 1)) {
                this.mReceiver.disableOrientationEventListener();
            }
        }
    }
}
