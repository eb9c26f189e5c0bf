/*
 * Stand-in for the video-analytics collector SDK's (not served here) PlayerState: the player states reported with events, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.v2.enums;

public enum PlayerState {
    BUFFERING("buffering"),
    IDLE("idle"),
    PAUSED("paused"),
    PLAYBACK("playback"),
    PLAYING("playing"),
    SEEKING("seeking");

    private final String value;

    PlayerState(String value) {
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
