/*
 * Stand-in for the video-analytics collector SDK's (not served here) MetadataType: the metadata keys an event message carries, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.eventtypes;

public enum MetadataType {
    ABS_SHIFT("abs_shift"),
    ADVERTISER_NAME("advertiser_name"),
    ADVERTISING_ID("advertising_id"),
    AD_BREAK_ID("ad_break_id"),
    AD_CLICK_URL("ad_click_url"),
    AD_CREATIVE_ID("ad_creative_id"),
    AD_DURATION_SEC("ad_duration_sec"),
    AD_ID("ad_id"),
    AD_POSITION("ad_position"),
    AD_SESSION_ID("ad_session_id"),
    AD_SYSTEM("ad_system"),
    AD_TIME_OFFSET("ad_time_offset"),
    APP_SESSION_ID("app_session_id"),
    APP_SESSION_START_TS_MS("app_session_start_ts_ms"),
    ASSET_ID("asset_id"),
    AUTOSTART("autostart"),
    CASTING("casting"),
    CONTENT_SESSION_ID("content_session_id"),
    CONTROLS("controls"),
    DEFAULT_MUTED("default_muted"),
    DEFAULT_PLAYBACK_RATE("default_playback_rate"),
    DURATION("duration"),
    DZ_SDK_VERSION("dz_sdk_version"),
    ERROR_CODE("error_code"),
    ERROR_MSG("error_msg"),
    FULLSCREEN("fullscreen"),
    HEARTBEAT_COUNT("heartbeat_count"),
    LOOP("loop"),
    METADATA_TYPE("metadata_type"),
    MILESTONE_PERCENT("milestone_percent"),
    ORIENTATION("orientation"),
    PLAYER_HEIGHT("player_height"),
    PLAYER_NAME("player_name"),
    PLAYER_VERSION("player_version"),
    PLAYER_WIDTH("player_width"),
    QUALIFED_VIEW_SEC("qualifed_view_sec"),
    READY_STATE("ready_state"),
    SEEK_END_POINT("seek_end_point"),
    SEEK_START_POINT("seek_start_point"),
    SERVER_TS_MILLIS_OFFSET("server_ts_millis_offset"),
    SESSION_ID("session_id"),
    SESSION_START_TIMESTAMP("session_start_timestamp"),
    SKIP_TIME_OFFSET_SEC("skip_time_offset_sec"),
    SOURCE("source"),
    STARTUP_DURATION_CONTENT_MS("startup_duration_content_ms"),
    STARTUP_DURATION_TOTAL_MS("startup_duration_total_ms"),
    STREAMING_PROTOCOL("streaming_protocol"),
    STREAMING_TYPE("streaming_type"),
    SUBTITLES("subtitles"),
    TITLE("title"),
    VIDEO_TYPE("video_type"),
    VIEW_ID("view_id"),
    WRAPPER_CREATIVE_IDS("wrapper_creative_ids"),
    WRAPPER_ID("wrapper_id"),
    WRAPPER_SYSTEMS("wrapper_systems");

    private final String value;

    MetadataType(String value) {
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
