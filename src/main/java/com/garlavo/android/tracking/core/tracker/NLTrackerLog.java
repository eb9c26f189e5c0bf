/*
 * Static logging wrapper around Android Log: verbose, debug and info output appear only while the
 * debug flag is set, while warnings and errors are always logged. Every tag joins a fixed prefix,
 * the caller's sub-tag and a fixed suffix.
 */
package com.garlavo.android.tracking.core.tracker;

import android.util.Log;

/**
 * <pre>
 *     Logger
 * </pre>
 */
@SuppressWarnings("unused")
public class NLTrackerLog {

    private static final String TAG = "NLTracking_";
    private static final String VERSION = "(4.5.9)";

    /**
     * Process-wide switch, off by default; it affects only the v, d and i methods.
     */
    private static boolean DEBUG = false;

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDebugMode() {
        return DEBUG;
    }

    public static void v(String sub, String msg) {
        if (DEBUG) {
            Log.v(getTag(sub), msg);
        }
    }

    public static void d(String sub, String msg) {
        if (DEBUG) {
            Log.d(getTag(sub), msg);
        }
    }

    public static void i(String sub, String msg) {
        if (DEBUG) {
            Log.i(getTag(sub), msg);
        }
    }

    public static void w(String sub, String msg) {
        Log.w(getTag(sub), msg);
    }

    public static void e(String sub, String msg) {
        Log.e(getTag(sub), msg);
    }

    private static String getTag(String sub) {
        // Joined with no separators, so the sub-tag sits directly between the prefix and the
        // suffix.
        return TAG + sub + VERSION;
    }
}
