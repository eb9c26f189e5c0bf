/*
 * Stand-in for Firebase Performance's URL instrumentation (firebase-perf, not served on a registry
 * this build uses). Only the call the player SDK makes: it opens the URL's stream, timing the
 * request as the SDK would (kept in memory, sent nowhere).
 */
package com.google.firebase.perf.network;

import android.os.SystemClock;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private static volatile String lastUrl;
    private static volatile long lastOpenDurationMs;

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        long start = SystemClock.elapsedRealtime();
        InputStream stream = url.openStream();
        lastUrl = url.toString();
        lastOpenDurationMs = SystemClock.elapsedRealtime() - start;
        return stream;
    }
}
