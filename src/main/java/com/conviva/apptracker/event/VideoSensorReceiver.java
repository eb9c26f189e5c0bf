package com.conviva.apptracker.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.conviva.apptracker.internal.emitter.Executor;
import com.conviva.apptracker.internal.tracker.Tracker;

import java.util.HashMap;
import java.util.Set;

/**
 * Hands each received broadcast to a background executor and turns its extras into a video sensor
 * event.
 */
public class VideoSensorReceiver extends BroadcastReceiver {

    private final Tracker tracker;

    public VideoSensorReceiver(final Tracker _tracker) {
        this.tracker = _tracker;
    }

    /**
     * Converts a Bundle to a HashMap of Strings and Objects.
     *
     * @param bundle Bundle to be processed
     * @return HashMap<String, Object>, or null if the bundle is null or can't be read
     */
    private static HashMap<String, Object> bundleToMap(Bundle bundle) {
        // Any exception while reading keys or values drops the whole bundle, not just the bad
        // entry.
        if (bundle != null) {
            try {
                HashMap<String, Object> convertedMap = new HashMap<>();
                Set<String> keyList = bundle.keySet();

                for (String key : keyList) {
                    convertedMap.put(key, bundle.get(key));
                }
                return convertedMap;
            } catch (Exception e) {
                // Unreadable bundle contents are treated as no data
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The work runs on the executor, so onReceive returns at once; intent and tracker are read
        // later, from that task.
        Executor.executeSingleThreadExecutor(true, "VideoSensorReceiver", () -> {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            Bundle value = intent.getExtras();
            // A null map means the extras could not be read; an empty one carries nothing to
            // track.
            HashMap<String, Object> data = bundleToMap(value);
            if (data == null || data.isEmpty()) {
                return;
            }

            // The "name" extra must be a String and picks the event; without it the broadcast is
            // dropped. The whole map, "name" included, goes out as event data.
            String eventName = (String) data.get("name");
            if (tracker != null && eventName != null) {
                tracker.trackVideoSensorEvent(eventName, data);
            }
        });

    }
}
