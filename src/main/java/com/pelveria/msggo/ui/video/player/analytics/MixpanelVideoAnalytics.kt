/*
 * Turns a MixpanelAnalytic into a Mixpanel event. Each public send method passes a fixed event
 * name to sendAnalytic. sendAnalytic copies the analytic's fields into a JSONObject of properties
 * and tracks it through the MixpanelManager's API object. When that API object is null, nothing is
 * sent. Minute-watched events also increment a people-profile counter before tracking. flush hands
 * off to the manager, and VideoPlayerAnalyticsService calls it when its lifecycle is destroyed.
 */
package com.pelveria.msggo.ui.video.player.analytics

import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.ui.video.player.model.MixpanelAnalytic
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

/**
 * Implements VideoAnalytics on top of Mixpanel; the three event methods differ only in the event
 * name they hand to sendAnalytic.
 */
class MixpanelVideoAnalytics(private val mixpanelManager: MixpanelManager) : VideoAnalytics {

    override fun sendMinuteWatchedAnalytic(mixpanelAnalytic: MixpanelAnalytic) {
        sendAnalytic(ANALYTICS_MINUTE_WATCHED_TAG, mixpanelAnalytic)
    }

    override fun sendVideoStartAnalytic(mixpanelAnalytic: MixpanelAnalytic) {
        sendAnalytic(ANALYTICS_VIDEO_START_TAG, mixpanelAnalytic)
    }

    override fun sendCastStartedAnalytic(mixpanelAnalytic: MixpanelAnalytic) {
        sendAnalytic(ANALYTICS_CASTING_TAG, mixpanelAnalytic)
    }

    override fun flush() {
        mixpanelManager.flush()
    }

    private fun sendAnalytic(tag: String, mixpanelAnalytic: MixpanelAnalytic) {
        // Returns silently when the manager has no Mixpanel instance, so that event gets no log
        // line, no counter increment and no track call.
        val mixpanel = mixpanelManager.mixpanelApi ?: return

        Timber.d("Mixpanel analytics tracked: %s", tag)

        val props = JSONObject()
        // The distinct ID is read from the Mixpanel instance itself, not from the analytic.
        props.put("Distinct ID", mixpanel.distinctId)
        props.put(SHOW_TITLE_ANALYTIC_PROP, mixpanelAnalytic.itemTitle)
        props.put(SUB_TITLE_ANALYTIC_PROP, mixpanelAnalytic.itemSubtitle)
        props.put(VIDEO_TYPE_ANALYTIC_PROP, mixpanelAnalytic.videoType)
        props.put(VIDEO_CATEGORY_ANALYTIC_PROP, mixpanelAnalytic.itemCategory)
        props.put(ZONE_ANALYTIC_PROP, mixpanelAnalytic.zone)
        props.put(VIDEO_DETAILS_ID_ANALYTIC_PROP, mixpanelAnalytic.videoDetailsId)
        props.put(SHOW_DETAILS_ID_ANALYTIC_PROP, mixpanelAnalytic.showId)
        props.put(VERTICAL_ID_ANALYTIC_PROP, mixpanelAnalytic.verticalId)
        props.put(SPORT_ANALYTIC_PROP, mixpanelAnalytic.sport)
        props.put(AWAY_TEAM_ANALYTIC_PROP, mixpanelAnalytic.awayTeamName)
        props.put(HOME_TEAM_ANALYTIC_PROP, mixpanelAnalytic.homeTeamName)
        props.put(PRIMARY_TEAM_ANALYTIC_PROP, mixpanelAnalytic.primaryTeamName)
        props.put(VIDEO_EVENT_DATE_ANALYTIC_PROP, mixpanelAnalytic.startTimeUtc)
        // The Boolean is sent as text with its first letter capitalized: false becomes "false" and
        // then "False", true becomes "True".
        props.put(CASTING_CHROMECAST_ANALYTIC_PROP, mixpanelAnalytic.isCastingConnected.toString().capitalize(Locale.getDefault()))
        props.put(LOCAL_TIMESTAMP_ANALYTIC_PROP, mixpanelAnalytic.localTimestamp)
        props.put(LOCAL_TIME_ANALYTIC_PROP, mixpanelAnalytic.localTimestampDate)
        props.put(UUID_ANALYTIC_PROP, mixpanelAnalytic.uuid)
        props.put("Adobe ID", mixpanelAnalytic.adobeId)
        props.put("MVPD", mixpanelAnalytic.mvpdName)
        props.put(EPISODE_TYPE_ANALYTIC_PROP, mixpanelAnalytic.episodeType)
        props.put(EXTERNAL_ID_ANALYTIC_PROP, mixpanelAnalytic.externalId)
        props.put(LOCAL_UUID_ANALYTIC_PROP, mixpanelAnalytic.uuid)
        props.put(LEAGUE_ANALYTIC_PROP, mixpanelAnalytic.league)
        // Stored as a JSON boolean, unlike the casting flag above, which is sent as a capitalized
        // string.
        props.put(PICTURE_IN_PICTURE_ANALYTIC_PROP, mixpanelAnalytic.isPictureInPicture)

        // Only the minute-watched event bumps the people-profile counter, by 1.0 per event, and it
        // does so before the event itself is tracked.
        if (tag == ANALYTICS_MINUTE_WATCHED_TAG) {
            mixpanel.people.increment("Count of Minute Watched", 1.0)
        }

        mixpanel.track(tag, props)
    }

    /**
     * Event names stay private, while the property keys and the Live/VOD values are public
     * constants.
     */
    companion object {
        private const val ANALYTICS_MINUTE_WATCHED_TAG = "Minute Watched"

        private const val ANALYTICS_VIDEO_START_TAG = "Video Start"

        private const val ANALYTICS_CASTING_TAG = "casting"

        const val PICTURE_IN_PICTURE_ANALYTIC_PROP = "picture_in_picture"
        const val SHOW_TITLE_ANALYTIC_PROP = "Show Title"
        const val SUB_TITLE_ANALYTIC_PROP = "Sub Title"
        const val VIDEO_TYPE_ANALYTIC_PROP = "Video Type"
        const val VIDEO_CATEGORY_ANALYTIC_PROP = "Video Category"
        const val ZONE_ANALYTIC_PROP = "zone"
        const val VIDEO_DETAILS_ID_ANALYTIC_PROP = "Video Details ID"
        const val SHOW_DETAILS_ID_ANALYTIC_PROP = "Show Details ID"
        const val VERTICAL_ID_ANALYTIC_PROP = "Vertical ID"
        const val SPORT_ANALYTIC_PROP = "Sport"
        const val AWAY_TEAM_ANALYTIC_PROP = "Away team"
        const val HOME_TEAM_ANALYTIC_PROP = "Home team"
        const val PRIMARY_TEAM_ANALYTIC_PROP = "Primary Team"
        const val VIDEO_EVENT_DATE_ANALYTIC_PROP = "Video event date"
        const val CASTING_CHROMECAST_ANALYTIC_PROP = "casting_chromecast"
        const val LOCAL_TIMESTAMP_ANALYTIC_PROP = "Local timestamp"
        const val LOCAL_TIME_ANALYTIC_PROP = "Local time"

        const val UUID_ANALYTIC_PROP = "UUID"
        const val LOCAL_UUID_ANALYTIC_PROP = "Local UUID"

        const val EPISODE_TYPE_ANALYTIC_PROP = "episode_type"
        const val EXTERNAL_ID_ANALYTIC_PROP = "external_id"

        const val LEAGUE_ANALYTIC_PROP = "League"

        /**
         * These are values for the Video Type property; this class passes videoType through
         * unchanged and never chooses between them.
         */
        const val LIVE_VIDEO_TYPE_ANALYTIC_VALUE = "Live"
        const val VOD_VIDEO_TYPE_ANALYTIC_VALUE = "VOD"
    }
}
