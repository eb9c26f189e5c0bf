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
    AD_TRACKING_OPT_OUT("ad_tracking_opt_out"),
    APP_SESSION_ID("app_session_id"),
    APP_SESSION_START_TS_MS("app_session_start_ts_ms"),
    ASN("asn"),
    ASN_ORGANIZATION("asn_organization"),
    ASSET_ID("asset_id"),
    AUTOSTART("autostart"),
    CASTING("casting"),
    CDN("cdn"),
    CITY("city"),
    CLIENT_IP("client_ip"),
    CONNECTION_TYPE("connection_type"),
    CONTENT_SESSION_ID("content_session_id"),
    CONTENT_STARTUP_DURATION("content_startup_duration"),
    CONTINENT("continent"),
    CONTINENT_CODE("continent_code"),
    CONTROLS("controls"),
    COUNTRY("country"),
    COUNTRY_CODE("country_code"),
    DEFAULT_MUTED("default_muted"),
    DEFAULT_PLAYBACK_RATE("default_playback_rate"),
    DEVICE_ID("device_id"),
    DEVICE_MFG("device_mfg"),
    DEVICE_NAME("device_name"),
    DEVICE_TYPE("device_type"),
    DOWNLOADED("downloaded"),
    DURATION("duration"),
    DZ_SDK_VERSION("dz_sdk_version"),
    ERROR_CODE("error_code"),
    ERROR_MSG("error_msg"),
    EVENT_COUNT("event_count"),
    FRAME_RATE("frame_rate"),
    FROM_MILLIS("from_millis"),
    FULLSCREEN("fullscreen"),
    HEARTBEAT_COUNT("heartbeat_count"),
    ISP("isp"),
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    LOOP("loop"),
    METADATA_TYPE("metadata_type"),
    MILESTONE_PERCENT("milestone_percent"),
    MOBILE_CONNECTION("mobile_connection"),
    ORIENTATION("orientation"),
    OS("os"),
    OS_NAME("os_name"),
    OS_VERSION("os_version"),
    PLAYER_HEIGHT("player_height"),
    PLAYER_NAME("player_name"),
    PLAYER_VERSION("player_version"),
    PLAYER_WIDTH("player_width"),
    POSTAL_CODE("postal_code"),
    QUALIFED_VIEW_SEC("qualifed_view_sec"),
    READY_STATE("ready_state"),
    REGION("region"),
    REGION_CODE("region_code"),
    REQUEST_ID("request_id"),
    SEEK_END_POINT("seek_end_point"),
    SEEK_START_POINT("seek_start_point"),
    SERVER_TS_MILLIS_OFFSET("server_ts_millis_offset"),
    SESSION_ID("session_id"),
    SESSION_START_TIMESTAMP("session_start_timestamp"),
    SID("sid"),
    SITE_DOMAIN("site_domain"),
    SKIP_TIME_OFFSET_SEC("skip_time_offset_sec"),
    SOURCE("source"),
    STARTUP_DURATION_CONTENT_MS("startup_duration_content_ms"),
    STARTUP_DURATION_TOTAL_MS("startup_duration_total_ms"),
    STREAMING_PROTOCOL("streaming_protocol"),
    STREAMING_TYPE("streaming_type"),
    SUBTITLES("subtitles"),
    TIMEZONE_NAME("timezone_name"),
    TIMEZONE_OFFSET("timezone_offset"),
    TITLE("title"),
    TOTAL_STARTUP_DURATION("total_startup_duration"),
    TO_MILLIS("to_millis"),
    USER_AGENT("user_agent"),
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
