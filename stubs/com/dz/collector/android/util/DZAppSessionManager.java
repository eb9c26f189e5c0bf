/*
 * Stand-in for the video-analytics collector SDK's (not served here) app-session manager: an app
 * session (id and start time) is created when the collector starts and kept in the collector's store
 * (APP_SESSION_ID, APP_SESSION_START_TS_MS), where the event processor reads it.
 */
package com.dz.collector.android.util;

import android.content.Context;

import java.util.UUID;

public final class DZAppSessionManager {
    private DZAppSessionManager() {
    }

    public static void createAppSession(Context context) {
        SharedPreference prefs = SharedPreference.getInstance();
        prefs.save(context, UUID.randomUUID().toString(), "APP_SESSION_ID");
        prefs.saveLongValue(context, System.currentTimeMillis(), "APP_SESSION_START_TS_MS");
    }
}
