/*
 * Stand-in for the video-analytics collector SDK's (not served here) State: the playback states of the collector's state machine, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.statemachine;

public enum State {
    AD_BREAK_ENDED("ad_break_ended"),
    AD_BREAK_STARTED("ad_break_started"),
    AD_BUFFERING("ad_buffering"),
    AD_COMPLETED("ad_completed"),
    AD_ERROR("ad_error"),
    AD_PAUSED("ad_paused"),
    AD_PLAYING("ad_playing"),
    AD_REQUESTED("ad_requested"),
    AD_SEEKED("ad_seeked"),
    AD_SEEKING("ad_seeking"),
    AD_SKIPPED("ad_skipped"),
    CT_BUFFERING("ct_buffering"),
    CT_COMPLETED("ct_completed"),
    CT_ERROR("ct_error"),
    CT_PAUSED("ct_paused"),
    CT_PLAYING("ct_playing"),
    CT_REQUESTED("ct_requested"),
    CT_SEEKED("ct_seeked"),
    CT_SEEKING("ct_seeking"),
    CT_SKIPPED("ct_skipped"),
    IDLE("idle"),
    INTERRUPTED("interrupted"),
    STARTED("started"),
    STATE_EMPTY("state_empty"),
    STOPPED("stopped");

    private final String value;

    State(String value) {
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
