/*
 * Stand-in for the video-analytics collector SDK's (not served here) VideoType: the kind of video playing (content or ad), the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.v2.enums;

public enum VideoType {
    AD("ad"),
    CONTENT("content");

    private final String value;

    VideoType(String value) {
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
