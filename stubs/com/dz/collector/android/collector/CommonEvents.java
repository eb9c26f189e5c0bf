/*
 * Stand-in for the video-analytics collector SDK's (not served here) session bookkeeping that its
 * copied collector (com/dz) calls: the app-level session (id, start, engagement time), views (one per
 * play request: id, start, count), the server clock offset, the "time since" metrics (time since the
 * last event of the kind each metric names, content and ad kept apart; no value before the first
 * one), the content error count, the advertising id, and the volume listener.
 */
package com.dz.collector.android.collector;

import android.content.Context;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.v2.EventMessage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CommonEvents {
    public interface DZVolumeChangeListener {
        void onVolumeChange(int newVolume);
    }

    private static volatile long offsetTime;

    public DZVolumeChangeListener dzVolumeChangeListener;
    public volatile boolean initialized;

    private final Map<String, Long> lastTimes = new ConcurrentHashMap<>();
    private String sessionId;
    private long sessionStartTime;
    private long viewCount;
    private String viewId;
    private long viewIdStartTime;
    private long contentErrors;
    private String advertisingId;
    private boolean advertisingTracking;

    public CommonEvents(Context context, DZEventCollector collector) {
    }

    public static void saveOffsetTime(long offset) {
        offsetTime = offset;
    }

    public static long getOffsetTime() {
        return offsetTime;
    }

    /** Starts the session; the event processor sends nothing before this. */
    public synchronized void initCommonMetadata() {
        sessionId = UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        initialized = true;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized long getSessionStartTime() {
        return sessionStartTime;
    }

    public synchronized long getEngagementTime() {
        return sessionStartTime == 0 ? 0 : System.currentTimeMillis() - sessionStartTime;
    }

    /** A play request starts a new view. */
    public synchronized void incrementViewId(EventMessage message) {
        viewCount++;
        viewId = UUID.randomUUID().toString();
        viewIdStartTime = message.getEventV2().getTimestamp();
    }

    public synchronized String getViewId(long timestamp) {
        return viewId;
    }

    public synchronized long getViewIdStartTime() {
        return viewIdStartTime;
    }

    public synchronized long getNumberOfVideos() {
        return viewCount;
    }

    public long getContentNumberOfErrors() {
        return contentErrors;
    }

    public synchronized void setAdvertisingDetails(String id, boolean tracking) {
        advertisingId = id;
        advertisingTracking = tracking;
    }

    /** Milliseconds since the last event this metric counts from, or null before the first one. */
    public Long getTimingEvents(FluxDataType metric, EventMessage message) {
        String key = timingKey(metric);
        Long last = key == null ? null : lastTimes.get(key);
        return last == null ? null : message.getEventV2().getTimestamp() - last;
    }

    /** Records this event as the latest of its kind (after its metrics were read). */
    public void setTimingEventsTime(EventMessage message) {
        String type = message.getEventV2().getType();
        if (type == null) return;
        type = type.toLowerCase();
        if (!message.isAdEvent() && type.equals(EventType.ERROR.getValue())) contentErrors++;
        lastTimes.put((message.isAdEvent() ? "ad:" : "") + type, message.getEventV2().getTimestamp());
    }

    /** A new content session: the time-since metrics and the error count start over. */
    public void resetValues() {
        lastTimes.clear();
        contentErrors = 0;
    }

    private static String timingKey(FluxDataType metric) {
        switch (metric) {
            case TIME_SINCE_LAST_RENDITION_CHANGE: return EventType.RENDITION_CHANGE.getValue();
            case TIME_SINCE_PAUSED: return EventType.PAUSE.getValue();
            case TIME_SINCE_LAST_HEARTBEAT: return EventType.HEARTBEAT.getValue();
            case TIME_SINCE_REQUESTED: return EventType.MEDIA_REQUEST.getValue();
            case TIME_SINCE_STARTED: return EventType.PLAYBACK_START.getValue();
            case TIME_SINCE_LAST_MILESTONE: return EventType.MILESTONE.getValue();
            case TIME_SINCE_BUFFER_START: return EventType.BUFFER_START.getValue();
            case TIME_SINCE_SEEK_START: return EventType.SEEK_START.getValue();
            case TIME_SINCE_AD_BREAK_START: return EventType.AD_BREAK_START.getValue();
            case TIME_SINCE_LAST_AD: return EventType.AD_IMPRESSION.getValue();
            case TIME_SINCE_AD_REQUESTED: return "ad:" + EventType.MEDIA_REQUEST.getValue();
            case TIME_SINCE_AD_PAUSED: return "ad:" + EventType.PAUSE.getValue();
            case TIME_SINCE_LAST_AD_HEARTBEAT: return "ad:" + EventType.HEARTBEAT.getValue();
            case TIME_SINCE_AD_BUFFER_START: return "ad:" + EventType.BUFFER_START.getValue();
            default: return null;
        }
    }
}
