/*
 * Stand-in for the video-analytics collector SDK's (not served here) FluxDataType: the metric keys an event message carries, the constants
 * its copied classes (com/dz, com/pritenix) use; each one's value is its lowercase name, as in the
 * SDK's ConnectionQuality.
 */
package com.dz.collector.android.eventtypes;

public enum FluxDataType {
    BANDWITH_KBPS("bandwith_kbps"),
    BITRATE("bitrate"),
    BUFFER_DURATION_ADS_MS("buffer_duration_ads_ms"),
    BUFFER_DURATION_CONTENT_MS("buffer_duration_content_ms"),
    BUFFER_DURATION_MS("buffer_duration_ms"),
    BUFFER_FILL("buffer_fill"),
    BUFFER_LENGHT_MS("buffer_lenght_ms"),
    CONTENT_SESSION_START_TS_MS("content_session_start_ts_ms"),
    CURRENT_AUDIO_TRACK("current_audio_track"),
    CURRENT_SUBTITLES("current_subtitles"),
    ENGAGEMENT_DURATION("engagement_duration"),
    EVENT_COUNT("event_count"),
    NUMBER_OF_ADS_PLAYED("number_of_ads_played"),
    NUMBER_OF_ADS_REQUESTED("number_of_ads_requested"),
    NUMBER_OF_CONTENT_VIDEOS_REQUESTED("number_of_content_videos_requested"),
    NUMBER_OF_ERRORS_CONTENT("number_of_errors_content"),
    NUMBER_OF_VIDEOS("number_of_videos"),
    NUM_CONTENT_PLAYS("num_content_plays"),
    NUM_ERRORS("num_errors"),
    NUM_ERRORS_AD("num_errors_ad"),
    PAUSE_DURATION_ADS_MS("pause_duration_ads_ms"),
    PAUSE_DURATION_CONTENT_MS("pause_duration_content_ms"),
    PAUSE_DURATION_MS("pause_duration_ms"),
    PLAYBACK_DURATION("playback_duration"),
    PLAYBACK_DURATION_ADS("playback_duration_ads"),
    PLAYBACK_DURATION_CONTENT_MS("playback_duration_content_ms"),
    PLAYBACK_RATE("playback_rate"),
    PLAYBACK_STALL_COUNT("playback_stall_count"),
    PLAYBACK_STALL_COUNT_ADS("playback_stall_count_ads"),
    PLAYER_STATE("player_state"),
    PLAY_HEAD_POSITION("play_head_position"),
    RENDITION_AUDIO_BITRATE_KBPS("rendition_audio_bitrate_kbps"),
    RENDITION_HEIGHT("rendition_height"),
    RENDITION_NAME("rendition_name"),
    RENDITION_VIDEO_BITRATE_KBPS("rendition_video_bitrate_kbps"),
    RENDITION_WIDTH("rendition_width"),
    STALL_COUNT_CONTENT("stall_count_content"),
    STALL_DURATION_CONTENT_MS("stall_duration_content_ms"),
    TIME_SINCE_AD_BREAK_START("time_since_ad_break_start"),
    TIME_SINCE_AD_BUFFER_START("time_since_ad_buffer_start"),
    TIME_SINCE_AD_PAUSED("time_since_ad_paused"),
    TIME_SINCE_AD_REQUESTED("time_since_ad_requested"),
    TIME_SINCE_AD_STARTED("time_since_ad_started"),
    TIME_SINCE_BUFFER_START("time_since_buffer_start"),
    TIME_SINCE_LAST_AD("time_since_last_ad"),
    TIME_SINCE_LAST_AD_BREAK_START("time_since_last_ad_break_start"),
    TIME_SINCE_LAST_AD_COMPLETED_MS("time_since_last_ad_completed_ms"),
    TIME_SINCE_LAST_AD_HEARTBEAT("time_since_last_ad_heartbeat"),
    TIME_SINCE_LAST_AD_MILESTONE("time_since_last_ad_milestone"),
    TIME_SINCE_LAST_AD_REQUESTED("time_since_last_ad_requested"),
    TIME_SINCE_LAST_BUFFER_START_AD_MS("time_since_last_buffer_start_ad_ms"),
    TIME_SINCE_LAST_BUFFER_START_CONTENT_MS("time_since_last_buffer_start_content_ms"),
    TIME_SINCE_LAST_HEARTBEAT("time_since_last_heartbeat"),
    TIME_SINCE_LAST_MILESTONE("time_since_last_milestone"),
    TIME_SINCE_LAST_RENDETION_CHANGE_MS("time_since_last_rendetion_change_ms"),
    TIME_SINCE_LAST_RENDITION_CHANGE("time_since_last_rendition_change"),
    TIME_SINCE_LAST_STALL_START_CONTENT_MS("time_since_last_stall_start_content_ms"),
    TIME_SINCE_PAUSED("time_since_paused"),
    TIME_SINCE_REQUESTED("time_since_requested"),
    TIME_SINCE_SEEK_START("time_since_seek_start"),
    TIME_SINCE_STALL_START("time_since_stall_start"),
    TIME_SINCE_STARTED("time_since_started"),
    VIEW_START_TIMESTAMP("view_start_timestamp"),
    VOLUME_LEVEL("volume_level");

    private final String value;

    FluxDataType(String value) {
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
