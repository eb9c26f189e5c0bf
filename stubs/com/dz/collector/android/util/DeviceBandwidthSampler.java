/*
 * Stand-in for the video-analytics collector SDK's (not served here) bandwidth sampler: once started,
 * reads the device's received-byte counter every second and hands each interval to
 * ConnectionClassManager.
 */
package com.dz.collector.android.util;

import android.net.TrafficStats;

import com.dz.collector.android.connectionmanager.ConnectionClassManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DeviceBandwidthSampler {
    private static final DeviceBandwidthSampler INSTANCE = new DeviceBandwidthSampler();
    private ScheduledExecutorService sampler;
    private long lastBytes = -1;
    private long lastTime;

    public static DeviceBandwidthSampler getInstance() {
        return INSTANCE;
    }

    public synchronized void startSampling() {
        if (sampler != null) return;
        sampler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "dz-bandwidth");
            t.setDaemon(true);
            return t;
        });
        sampler.scheduleWithFixedDelay(this::sample, 0, 1, TimeUnit.SECONDS);
    }

    public synchronized void stopSampling() {
        if (sampler != null) sampler.shutdownNow();
        sampler = null;
        lastBytes = -1;
    }

    private void sample() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        if (bytes == TrafficStats.UNSUPPORTED) return;
        if (lastBytes >= 0) ConnectionClassManager.getInstance().addBandwidth(bytes - lastBytes, now - lastTime);
        lastBytes = bytes;
        lastTime = now;
    }
}
