/*
 * Stand-in for the video-analytics collector SDK's (not served here) playback states, as its copied
 * StateMachine uses them: each state has a name, the player state it reports (null: keep the previous
 * one), the transitions it allows (addTransition) and optional entry/exit handlers.
 */
package com.dz.collector.android.statemachine;

public enum State {
    AD_BREAK_ENDED("ad_break_ended", null),
    AD_BREAK_STARTED("ad_break_started", null),
    AD_BUFFERING("ad_buffering", "buffering"),
    AD_COMPLETED("ad_completed", null),
    AD_ERROR("ad_error", null),
    AD_PAUSED("ad_paused", "paused"),
    AD_PLAYING("ad_playing", "playing"),
    AD_REQUESTED("ad_requested", null),
    AD_SEEKED("ad_seeked", null),
    AD_SEEKING("ad_seeking", "seeking"),
    AD_SKIPPED("ad_skipped", null),
    CT_BUFFERING("ct_buffering", "buffering"),
    CT_COMPLETED("ct_completed", null),
    CT_ERROR("ct_error", null),
    CT_PAUSED("ct_paused", "paused"),
    CT_PLAYING("ct_playing", "playing"),
    CT_REQUESTED("ct_requested", null),
    CT_SEEKED("ct_seeked", null),
    CT_SEEKING("ct_seeking", "seeking"),
    CT_SKIPPED("ct_skipped", null),
    IDLE("idle", "idle"),
    INTERRUPTED("interrupted", null),
    STARTED("started", null),
    STATE_EMPTY("state_empty", null),
    STOPPED("stopped", "idle");

    public final String mName;
    public final String mPlayerStateName;
    public final int mIndex = ordinal();
    public final boolean[] mTransitionFlags = new boolean[64];
    public StateEntryHandler mEntryHandler;
    public StateExitHandler mExitHandler;

    State(String name, String playerStateName) {
        this.mName = name;
        this.mPlayerStateName = playerStateName;
    }

    public State addTransition(State to) {
        mTransitionFlags[to.mIndex] = true;
        return this;
    }

    public State setEntryHandler(StateEntryHandler handler) {
        mEntryHandler = handler;
        return this;
    }

    public State setExitHandler(StateExitHandler handler) {
        mExitHandler = handler;
        return this;
    }

    public String getValue() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
