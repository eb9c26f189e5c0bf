/*
 * Fans each media playback event out to every registered NLCollectorExecutor. For most events the
 * shared BaseMediaCollector is told first. Then one snapshot of its collected values is taken, and
 * each executor gets its own mutable HashMap copy, so data one executor adds never reaches
 * another. The collector is created once in the constructor, handed to each executor when it is
 * added and withdrawn when it is removed. A session counts as open from trackSessionStart until
 * trackSessionEnd, marked by mMediaParams being non-null.
 */
package com.garlavo.android.tracking.core.tracker;

import android.content.Context;

import com.garlavo.android.tracking.core.NLMediaTracker;
import com.garlavo.android.tracking.core.NLPlayerInfoProvider;
import com.garlavo.android.tracking.core.assist.BaseMediaCollector;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NLCollectorCenter implements NLMediaTracker {
    private static final String TAG = "NLTracking_CollectorCenter";
    /**
     * Executors in registration order; every event reaches them in this order, and an empty list
     * makes collectPending skip the collector.
     */
    private ArrayList<NLCollectorExecutor> mCollectorTrackers = new ArrayList<>();
    private NLTrackingMediaParams mMediaParams;
    private NLTrackingBasicParams mExtrasParams;
    private BaseMediaCollector mCollector;

    public NLCollectorCenter(Context context) {
        mCollector = new BaseMediaCollector(context);
    }

    public void addCollectorExecutor(NLCollectorExecutor executor) {
        // The executor gets the shared collector before it is listed, so its position polling and
        // heartbeat callbacks can collect data as soon as events arrive.
        executor.setMediaCollector(mCollector);
        mCollectorTrackers.add(executor);
    }

    public void removeCollectorExecutor(NLCollectorExecutor executor) {
        // Detaching first stops the executor's polling and timer. If it hands back a non-empty
        // map, all its keys are removed, iterating over a copied key set so that removing during
        // the loop does not throw ConcurrentModificationException.
        Map<String, Object> clear = executor.setMediaCollector(null);
        if (clear != null && !clear.isEmpty()) {
            for (String key : new ArrayList<>(clear.keySet())) {
                clear.remove(key);
            }
        }

        mCollectorTrackers.remove(executor);
    }

    public boolean isEnabled() {
        // True while at least one executor is registered.
        return !mCollectorTrackers.isEmpty();
    }

    @Override
    public void updateParams(NLTrackingBasicParams params) {
        mExtrasParams = params;
        if (mCollector != null) {
            mCollector.updateParams(mExtrasParams);
        }
    }

    @Override
    public void trackSessionStart(NLTrackingMediaParams params, NLPlayerInfoProvider provider) {
        // A non-null mMediaParams marks an open session; the executors below receive the caller's
        // params object, not this new one.
        mMediaParams = new NLTrackingMediaParams(params);
        mCollector.mediaOpened(mMediaParams, provider);
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            // Each executor gets a fresh HashMap because collectPending returns an unmodifiable
            // map and executors may write into it, as trackPrepared does with _heartbeatValue.
            executor.trackSessionStart(params, provider, new HashMap<>(data));
        }
    }

    @Override
    public void trackPrepared(int duration, String streamType, long streamLength) {
        // The duration reaches only the collector; executors get just the stream type and length.
        mCollector.mediaPrepared(duration, streamType, streamLength);
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackPrepared(streamType, streamLength, new HashMap<>(data));
        }
    }

    @Override
    public void trackPause() {
        mCollector.mediaPaused();
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackPause(new HashMap<>(data));
        }
    }

    @Override
    public void trackResume() {
        mCollector.mediaResume();
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackResume(new HashMap<>(data));
        }
    }

    @Override
    public void trackComplete() {
        mCollector.mediaComplete();
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackComplete(new HashMap<>(data));
        }
    }

    @Override
    public void trackError(String code, String message) {
        mCollector.mediaError(code, message);
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackError(code, message, new HashMap<>(data));
        }
    }

    @Override
    public void trackWarning(String message) {
        // Warnings, seeks, bitrate changes, buffer start and media events do not update the
        // collector; they only pass the current snapshot on.
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackWarning(message, new HashMap<>(data));
        }
    }

    public void trackReset() {
        // Only the collector is reset here; no executor callback runs.
        mCollector.mediaReset();
    }

    @Override
    public void trackSessionEnd() {
        // Without an open session, for example on a second call in a row, nothing is released or
        // reported.
        if (mMediaParams == null) {
            return;
        }

        mCollector.mediaRelease();
        // The snapshot is taken after mediaRelease, so executors see the collector's state after
        // release.
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackSessionEnd(new HashMap<>(data));
        }

        // Clearing both fields closes the session; extras set through updateParams must be
        // supplied again for the next one.
        mMediaParams = null;
        mExtrasParams = null;
    }

    @Override
    public void trackSeekStart(long from) {
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackSeekStart(from, new HashMap<>(data));
        }
    }

    @Override
    public void trackSeekCompleted() {
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackSeekCompleted(new HashMap<>(data));
        }
    }

    @Override
    public void trackBitrateChanged(int bitrate) {
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackBitrateChanged(bitrate, new HashMap<>(data));
        }
    }

    @Override
    public void trackBufferStart() {
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackBufferStart(new HashMap<>(data));
        }
    }

    @Override
    public void trackBufferComplete(long bufferLength) {
        mCollector.mediaBuffer(bufferLength);
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackBufferComplete(bufferLength, new HashMap<>(data));
        }
    }

    @Override
    public void trackMediaEvent(NLTrackingBasicParams params) {
        Map<String, Object> data = collectPending();
        for (NLCollectorExecutor executor : mCollectorTrackers) {
            executor.trackMediaEvent(params, new HashMap<>(data));
        }
    }

    private Map<String, Object> collectPending() {
        // With no executors the collector's collect() is not called and an empty map is returned,
        // so every fan-out loop then runs zero times.
        if (mCollector != null && !mCollectorTrackers.isEmpty()) {
            return Collections.unmodifiableMap(mCollector.collect());
        } else {
            return Collections.emptyMap();
        }
    }
}
