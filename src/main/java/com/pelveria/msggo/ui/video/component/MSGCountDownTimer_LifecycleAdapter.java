/*
 * Forwards lifecycle events to an MSGCountDownTimer. ON_RESUME calls its onResume and ON_PAUSE
 * calls its onPause. Calls flagged onAny, and every other event, do nothing.
 */
package com.pelveria.msggo.ui.video.component;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MSGCountDownTimer_LifecycleAdapter implements GeneratedAdapter {
  final MSGCountDownTimer mReceiver;

  MSGCountDownTimer_LifecycleAdapter(MSGCountDownTimer receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is given, the method runs only if approveCall allows it. With no logger it
      // always runs.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
  }
}
