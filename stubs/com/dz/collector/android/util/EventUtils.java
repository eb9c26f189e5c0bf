/* Stand-in for the video-analytics collector SDK's (not served here) event helpers: the video source URL an event carries (its "source" metadata), or "" when it has none. */
package com.dz.collector.android.util;

import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.v2.EventMessage;

public final class EventUtils {
    private EventUtils() {
    }

    public static String getSourceURL(EventMessage message) {
        String key = MetadataType.SOURCE.getValue();
        Object source = message.getVideo().get(key);
        if (source == null) source = message.getEventV2().getAttributes().get(key);
        return source == null ? "" : source.toString();
    }
}
