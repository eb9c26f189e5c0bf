/*
 * Stand-in for the video-analytics collector SDK's (not served here) bandwidth classifier: keeps a
 * moving average of the download bandwidth samples DeviceBandwidthSampler reports and tells its
 * listeners when the connection quality class changes.
 */
package com.dz.collector.android.connectionmanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectionClassManager {
    public interface ConnectionClassStateChangeListener {
        void onBandwidthStateChange(ConnectionQuality bandwidthState);
    }

    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();
    private static final double WEIGHT = 0.3;
    private final List<ConnectionClassStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private double kbps = -1;
    private ConnectionQuality quality = ConnectionQuality.UNKNOWN;

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public void register(ConnectionClassStateChangeListener listener) {
        listeners.add(listener);
    }

    /** -1 until a sample came in. */
    public synchronized double getDownloadKBitsPerSecond() {
        return kbps;
    }

    /** One sample: bytes received over timeMs milliseconds. */
    public void addBandwidth(long bytes, long timeMs) {
        if (timeMs <= 0 || bytes < 0) return;
        ConnectionQuality now;
        synchronized (this) {
            double sample = bytes * 8.0 / timeMs; // bits per ms = kbit/s
            kbps = kbps < 0 ? sample : kbps + WEIGHT * (sample - kbps);
            now = kbps < 150 ? ConnectionQuality.POOR : kbps < 550 ? ConnectionQuality.MODERATE
                    : kbps < 2000 ? ConnectionQuality.GOOD : ConnectionQuality.EXCELLENT;
            if (now == quality) return;
            quality = now;
        }
        for (ConnectionClassStateChangeListener listener : listeners) listener.onBandwidthStateChange(now);
    }
}
