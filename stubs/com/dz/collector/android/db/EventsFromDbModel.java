/* Stand-in for the video-analytics collector SDK's (not served here) stored offline event: its row id and its JSON. */
package com.dz.collector.android.db;

public class EventsFromDbModel {
    private final int id;
    private final String event;

    public EventsFromDbModel(int id, String event) {
        this.id = id;
        this.event = event;
    }

    public int getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }
}
