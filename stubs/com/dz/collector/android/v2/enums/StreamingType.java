/*
 * Stand-in for the video-analytics collector SDK's (not served here) StreamingType: live or on-demand streams, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.v2.enums;

public enum StreamingType {
    LIVE("live"),
    VOD("vod");

    private final String value;

    StreamingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
