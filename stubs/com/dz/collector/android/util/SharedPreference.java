/* Stand-in for the video-analytics collector SDK's (not served here) store of its counters and session ids (one private SharedPreferences file). */
package com.dz.collector.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreference {
    private static final SharedPreference INSTANCE = new SharedPreference();

    public static SharedPreference getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dz_collector", Context.MODE_PRIVATE);
    }

    public void save(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void saveLongValue(Context context, long value, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public long getLongValue(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
