/*
 * Stand-in for the consent SDK's (OneTrust, not served here) logger that its copied internals (app/gpp) call:
 * OTLogger.a(priority, tag, message) writes the line to the device log.
 */
package com.onetrust.otpublishers.headless.Internal.Log;

import android.util.Log;

public final class OTLogger {
    private OTLogger() {
    }

    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
