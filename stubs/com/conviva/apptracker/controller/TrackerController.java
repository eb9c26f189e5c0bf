/*
 * Stand-in for Conviva's app-analytics TrackerController (see ConvivaAppAnalytics): keeps the events
 * broadcast to it, each with the user id its subject held at that moment.
 */
package com.conviva.apptracker.controller;

import com.conviva.apptracker.internal.tracker.SubjectConfigurationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackerController {
    /** One recorded event: its action, its data and the user id at the time. */
    public static final class Event {
        public final String action;
        public final Map<String, Object> data;
        public final String userId;

        Event(String action, Map<String, Object> data, String userId) {
            this.action = action;
            this.data = data;
            this.userId = userId;
        }
    }

    private static final int MAX_EVENTS = 500;
    private final String customerKey;
    private final String appName;
    private final Subject subject = new Subject();
    private final List<Event> events = new ArrayList<>();

    public TrackerController(String customerKey, String appName) {
        this.customerKey = customerKey;
        this.appName = appName;
    }

    public SubjectConfigurationInterface getSubject() {
        return subject;
    }

    public synchronized void record(String action, HashMap<String, Object> data) {
        if (events.size() == MAX_EVENTS) events.remove(0);
        events.add(new Event(action, new HashMap<>(data), subject.userId));
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static final class Subject implements SubjectConfigurationInterface {
        volatile String userId;

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
