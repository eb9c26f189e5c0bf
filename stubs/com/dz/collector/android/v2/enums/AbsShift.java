/*
 * Stand-in for the video-analytics collector SDK's (not served here) AbsShift: the direction of an adaptive-bitrate shift, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.v2.enums;

public enum AbsShift {
    DOWN("down"),
    UP("up");

    private final String value;

    AbsShift(String value) {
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
