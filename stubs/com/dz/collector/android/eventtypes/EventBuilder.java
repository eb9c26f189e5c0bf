/*
 * Stand-in for the video-analytics collector SDK's (not served here) event factory: a new EventMessage
 * of the given type, stamped now, with the playhead position (seconds) as its PLAY_HEAD_POSITION metric
 * when one is given.
 */
package com.dz.collector.android.eventtypes;

import com.dz.collector.android.v2.EventMessage;

public final class EventBuilder {
    private EventBuilder() {
    }

    public static EventMessage build(String type) {
        EventMessage message = new EventMessage();
        message.getEventV2().setType(type);
        return message;
    }

    public static EventMessage build(EventType type, float playheadPosition) {
        EventMessage message = build(type.getValue());
        message.addMetrics(FluxDataType.PLAY_HEAD_POSITION, playheadPosition);
        return message;
    }
}
