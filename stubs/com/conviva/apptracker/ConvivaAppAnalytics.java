/*
 * Stand-in for Conviva's app-analytics tracker SDK (com.conviva.apptracker), which no registry serves
 * here. Only what the app calls: createTracker(context, customerKey, tag). The tracker it returns
 * records the app events that the in-tree Conviva instrumentation broadcasts (network requests,
 * clicks) with the current user id, in memory; nothing is sent anywhere.
 */
package com.conviva.apptracker;

import android.content.Context;

import com.conviva.apptracker.controller.TrackerController;
import com.conviva.instrumentation.tracker.EventBroadcaster;

public final class ConvivaAppAnalytics {
    private ConvivaAppAnalytics() {
    }

    public static TrackerController createTracker(Context context, String customerKey, String appName) {
        TrackerController tracker = new TrackerController(customerKey, appName);
        EventBroadcaster.INSTANCE.register(context, tracker::record);
        return tracker;
    }
}
