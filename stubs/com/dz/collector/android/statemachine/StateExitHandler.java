/* Stand-in for the video-analytics collector SDK's (not served here) state-exit callback (see State). */
package com.dz.collector.android.statemachine;

import com.dz.collector.android.v2.EventMessage;

public interface StateExitHandler {
    void onExit(long timestamp, State newState, EventMessage eventMessage);
}
