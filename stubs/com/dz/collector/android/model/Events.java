/*
 * Stand-in for the video-analytics collector SDK's (not served here) Events: what the beacon configuration asks the collector to report: event types, metric and metadata names, and the heartbeat interval (s).
 */
package com.dz.collector.android.model;

import com.dz.collector.android.eventtypes.EventType;
import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    private CopyOnWriteArrayList<EventType> types = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> fluxDataTypes = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> metdataTypes = new CopyOnWriteArrayList<>();
    private int interval;

    public CopyOnWriteArrayList<EventType> getTypes() {
        return types;
    }

    public void setTypes(CopyOnWriteArrayList<EventType> types) {
        this.types = types;
    }

    public CopyOnWriteArrayList<String> getFluxDataTypes() {
        return fluxDataTypes;
    }

    public void setFluxDataTypes(CopyOnWriteArrayList<String> fluxDataTypes) {
        this.fluxDataTypes = fluxDataTypes;
    }

    public CopyOnWriteArrayList<String> getMetdataTypes() {
        return metdataTypes;
    }

    public void setMetdataTypes(CopyOnWriteArrayList<String> metdataTypes) {
        this.metdataTypes = metdataTypes;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
