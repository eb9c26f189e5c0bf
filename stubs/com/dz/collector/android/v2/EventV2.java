/*
 * Stand-in for the video-analytics collector SDK's (not served here) event part of an EventMessage:
 * its type, when it happened (epoch ms) and its attribute and metric maps, as the copied classes
 * (com/dz) read and fill them; serialized by Gson with the message.
 */
package com.dz.collector.android.v2;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ConcurrentHashMap;

public class EventV2 {
    @SerializedName("type")
    private String type;
    @SerializedName("timestamp")
    private long timestamp = System.currentTimeMillis();
    @SerializedName("attributes")
    private final ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();
    @SerializedName("metrics")
    private final ConcurrentHashMap<String, Object> metrics = new ConcurrentHashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ConcurrentHashMap<String, Object> getAttributes() {
        return attributes;
    }

    public ConcurrentHashMap<String, Object> getMetrics() {
        return metrics;
    }
}
