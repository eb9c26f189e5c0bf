package com.ixletor.vstb7.player.ad

/**
 * This class represent all the ad events that can be tracked.
 * Every events is either a sub events generated from a sub handler or the main event
 *
 */
enum class AdTrackingEvent constructor(val eventType: String) {

    /**
     * This event represents unknown ad events received from the SDK when VAST version changes.
     */
    AD_UNKNOWN_EVENT("Unknown"),

    /**
     * Event corresponding to all ads for the stream were loaded from the manifest metadata
     */
    ALL_ADS_LOADED_EVENT("All Ads Loaded"),

    /**
     * Event corresponding to all ads for the stream have loaded and played through.
     */
    ALL_ADS_COMPLETED_EVENT("All Ads Completed"),

    /**
     * Event corresponding to the cuepoints for the current media changed.
     */
    AD_CUEPOINTS_CHANGED_EVENT("Ad Cuepoints Changed"),

    /**
     * Event corresponding to the ad period started.
     */
    AD_PERIOD_STARTED_EVENT("Ad Period Started"),

    /**
     * Event corresponding to the ad period ended.
     */
    AD_PERIOD_ENDED_EVENT("Ad Period Ended"),

    /**
     * Event corresponding to the ad break fetch error.
     */
    AD_BREAK_FETCH_ERROR_EVENT("Ad Break Fetch Error"),

    /**
     * Event corresponding to ad break ready.
     */
    AD_BREAK_READY_EVENT("Ad Break Ready"),

    /**
     * Event corresponding to the Ad Break Manager starting any kind of ad break.
     */
    AD_BREAK_STARTED_EVENT("Ad Break Started"),

    /**
     * Event corresponding to a linear ad starting to buffer.
     */
    AD_BUFFERING_EVENT("Ad Buffering"),

    /**
     * Event corresponding to a playback of an ad has begun or resumed.
     */
    AD_STARTED_EVENT("Ad Started"),

    /**
     * Event corresponding to a playback of an ad has reached the first quartile.
     */
    AD_FIRST_QUARTILE_EVENT("Ad First Quartile"),

    /**
     * Event corresponding to a playback of an ad has reached the middle of its duration.
     */
    AD_MIDPOINT_EVENT("Ad Midpoint"),

    /**
     * Event corresponding to a playback of an ad has reached the third quartile.
     */
    AD_THIRD_QUARTILE_EVENT("Ad Third Quartile"),

    /**
     * Event corresponding to the playback of an ad has been paused.
     */
    AD_PAUSED_EVENT("Ad Paused"),

    /**
     * Event corresponding to the playback of an ad has been resumed.
     */
    AD_RESUMED_EVENT("Ad Resumed"),

    /**
     * Event corresponding to an ad was muted.
     */
    AD_MUTED_EVENT("Ad Muted"),

    /**
     * Event corresponding to an ad was unmute.
     */
    AD_UNMUTED_EVENT("Ad Unmuted"),

    /**
     * Event corresponding to an ad has completed playback.
     */
    AD_ENDED_EVENT("Ad Ended"),

    /**
     * Event corresponding to the Ad Break Manager ending any kind of ad break.
     */
    AD_BREAK_ENDED_EVENT("Ad Break Ended"),

    /**
     * Event corresponding the an ad is skipped.
     */
    AD_SKIPPED_EVENT("Ad Skipped"),

    /**
     * Event corresponding to an ad information changed but also contains if an ad is skippable or not.
     */
    AD_SKIPPABLE_STATE_CHANGED_EVENT("Ad Skippable State Changed"),

    /**
     * Event corresponding to the player being expanded into a full screen view.
     */
    AD_PLAYER_EXPANDED_EVENT("Ad Player Expanded"),

    /**
     * Event corresponding to the player being collapsed.
     */
    AD_PLAYER_COLLAPSED_EVENT("Ad Player Collapsed"),

    /**
     * Event corresponding to the the ad being expanded.
     */
    AD_EXPANDED_EVENT("Ad Expanded"),

    /**
     * Event corresponding to the ad being collapsed.
     */
    AD_COLLAPSED_EVENT("Ad Collapsed"),

    /**
     * Event corresponding to the ad being tapped.
     */
    AD_TAPPED_EVENT("Ad Tapped"),

    /**
     * Event corresponding to the ad's icons/icon being tapped.
     */
    AD_ICON_TAPPED_EVENT("Ad Icon Tapped"),

    /**
     * Event corresponding to the ad's fallback image being closed.
     */
    AD_ICON_FALLBACK_IMAGE_CLOSED_EVENT("Ad Icon Fallback Image Closed"),

    /**
     * Event corresponding to the ad being clicked.
     */
    AD_CLICKED_EVENT("Ad Clicked"),

    /**
     * Event corresponding to the ad auxiliary data
     */
    AD_AUXILIARY_DATA_EVENT("Ad Auxiliary Data");

    /**
     * Event data representing what data is linked to the event, ie. a third-party ID.
     */
    var data: Map<String, String>? = null
}
