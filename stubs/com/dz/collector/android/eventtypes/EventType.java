/*
 * Stand-in for the video-analytics collector SDK's (not served here) EventType: the player and ad events the collector reports, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.eventtypes;

public enum EventType {
    AD_BREAK_END("ad_break_end"),
    AD_BREAK_START("ad_break_start"),
    AD_CLICK("ad_click"),
    AD_IMPRESSION("ad_impression"),
    AD_RENDITION_CHANGE("ad_rendition_change"),
    AD_SKIPPED("ad_skipped"),
    BITRATE_CHANGE("bitrate_change"),
    BUFFER_END("buffer_end"),
    BUFFER_START("buffer_start"),
    ERROR("error"),
    HEARTBEAT("heartbeat"),
    IDLE("idle"),
    MEDIA_LOADED("media_loaded"),
    MEDIA_REQUEST("media_request"),
    MILESTONE("milestone"),
    MUTE("mute"),
    PAUSE("pause"),
    PLAY("play"),
    PLAYBACK_COMPLETE("playback_complete"),
    PLAYBACK_START("playback_start"),
    PLAYER_READY("player_ready"),
    PLAYING("playing"),
    PLAY_BTN("play_btn"),
    PLAY_BTN_AD("play_btn_ad"),
    PLAY_REQUEST("play_request"),
    PRITENIX_LOADED("pritenix_loaded"),
    QUALIFIED_VIEW("qualified_view"),
    RENDITION_CHANGE("rendition_change"),
    RESUME("resume"),
    SEEK_END("seek_end"),
    SEEK_START("seek_start"),
    STALL_END("stall_end"),
    STALL_START("stall_start"),
    STOP("stop"),
    UNKNOWN("unknown"),
    UNMUTE("unmute"),
    VOLUME_CHANGE("volume_change");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    /** The type with this value (case ignored), or UNKNOWN. */
    public static EventType fromValue(String value) {
        for (EventType type : values()) {
            if (type.value.equalsIgnoreCase(value)) return type;
        }
        return UNKNOWN;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
