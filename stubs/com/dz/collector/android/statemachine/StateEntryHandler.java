/* Stand-in for the video-analytics collector SDK's (not served here) state-entry callback (see State). */
package com.dz.collector.android.statemachine;

import com.dz.collector.android.v2.EventMessage;

public interface StateEntryHandler {
    void onEntry(long timestamp, State oldState, EventMessage eventMessage);
}
