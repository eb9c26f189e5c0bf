/*
 * Translates objects from the IMA ads SDK into the player's own ad model. An Ad becomes an AdInfo
 * that embeds an AdBreakInfo, built from its pod info, and an AdVASTProperties, built from its
 * creative metadata. An AdEvent becomes an AdTrackingEvent. The functions keep no state and can be
 * called in any order, and toAdInfo calls the other two Ad converters itself.
 */
package com.ixletor.vstb7.player.internal.exo.ima.util

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import com.ixletor.vstb7.player.ad.AdVASTProperties
import com.ixletor.vstb7.player.ad.contentTimeToAdContentTimePosition
import java.util.concurrent.TimeUnit

/**
 * Placeholder text; in this file it fills the break id of every AdBreakInfo.
 */
internal const val TEXT_VALUE_UNKNOWN = "UNDEFINED"

/**
 * Seconds from the SDK go through toLong() before scaling, so fractional seconds are dropped: a
 * 15.7 s duration gives 15000.0 ms and a 5.5 s skip offset gives 5000.0. The Ad gives no start
 * offset or remaining time, so both are set to -1.0, and the ad is never marked as filler.
 */
internal fun Ad.toAdInfo(): AdInfo {
    return AdInfo(
        adID = this.adId,
        sequence = this.adPodInfo.adPosition,
        adStartTimeOffsetMs = -1.0,
        durationMs = TimeUnit.SECONDS.toMillis(this.duration.toLong()).toDouble(),
        remainingTimeMs = -1.0,
        isSkippable = this.isSkippable,
        skipOffsetMs = TimeUnit.SECONDS.toMillis(this.skipTimeOffset.toLong()).toDouble(),
        isFiller = false,
        adBreakInfo = this.toAdBreakInfo(),
        adVastProperties = this.toVASTProperties()
    )
}

/**
 * The break id is always TEXT_VALUE_UNKNOWN and the remaining time is always -1.0. The pod's time offset and max
 * duration are converted from seconds, e.g. 30 s gives 30000.
 */
internal fun Ad.toAdBreakInfo(): AdBreakInfo {
    return AdBreakInfo(
        adBreakID = TEXT_VALUE_UNKNOWN,
        contentTimePosition = contentTimeToAdContentTimePosition(adPodInfo.timeOffset),
        adSequencePosition = adPodInfo.adPosition,
        adBreakStartTimeOffsetMs = adPodInfo.timeOffset * 1000,
        remainingTimeMs = -1.0,
        durationMs = TimeUnit.SECONDS.toMillis(adPodInfo.maxDuration.toLong()).toDouble(),
        totalAds = adPodInfo.totalAds,
        adBreakIndex = (adPodInfo.podIndex)
    )
}

/**
 * Copies the creative metadata field by field, but the names do not line up: creativeId takes
 * creativeAdId, modelVersion takes creativeId and statusNode takes the description.
 */
internal fun Ad.toVASTProperties(): AdVASTProperties {
    return AdVASTProperties(
        adSystemValue = this.adSystem,
        adTitleValue = this.title,
        creativeId = this.creativeAdId,
        modelVersion = this.creativeId,
        statusNode = this.description,
        advertiser = this.advertiserName,
        surveyUrl = this.surveyUrl
    )
}

/**
 * Maps each IMA event type to one AdTrackingEvent, with unlisted types falling to
 * AD_UNKNOWN_EVENT. Both CONTENT_PAUSE_REQUESTED and AD_BREAK_STARTED yield
 * AD_BREAK_STARTED_EVENT, while CONTENT_RESUME_REQUESTED yields AD_BREAK_ENDED_EVENT.
 */
internal fun toAdTrackingEvent(adEvent: AdEvent): AdTrackingEvent {
    return when (adEvent.type) {
        AdEvent.AdEventType.ALL_ADS_COMPLETED -> AdTrackingEvent.ALL_ADS_COMPLETED_EVENT
        AdEvent.AdEventType.CLICKED -> AdTrackingEvent.AD_CLICKED_EVENT
        AdEvent.AdEventType.COMPLETED -> AdTrackingEvent.AD_ENDED_EVENT
        AdEvent.AdEventType.CUEPOINTS_CHANGED -> AdTrackingEvent.AD_CUEPOINTS_CHANGED_EVENT
        AdEvent.AdEventType.FIRST_QUARTILE -> AdTrackingEvent.AD_FIRST_QUARTILE_EVENT
        AdEvent.AdEventType.LOG -> {
            // LOG is the only branch that carries a payload: the event's ad data is written onto
            // the returned AD_AUXILIARY_DATA_EVENT before it is handed back.
            AdTrackingEvent.AD_AUXILIARY_DATA_EVENT.apply {
                this.data = adEvent.adData
            }
        }
        AdEvent.AdEventType.LOADED -> AdTrackingEvent.ALL_ADS_LOADED_EVENT
        AdEvent.AdEventType.MIDPOINT -> AdTrackingEvent.AD_MIDPOINT_EVENT
        AdEvent.AdEventType.PAUSED -> AdTrackingEvent.AD_PAUSED_EVENT
        AdEvent.AdEventType.RESUMED -> AdTrackingEvent.AD_RESUMED_EVENT
        AdEvent.AdEventType.SKIPPED -> AdTrackingEvent.AD_SKIPPED_EVENT
        AdEvent.AdEventType.STARTED -> AdTrackingEvent.AD_STARTED_EVENT
        AdEvent.AdEventType.THIRD_QUARTILE -> AdTrackingEvent.AD_THIRD_QUARTILE_EVENT
        AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> AdTrackingEvent.AD_SKIPPABLE_STATE_CHANGED_EVENT
        AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> AdTrackingEvent.AD_BREAK_ENDED_EVENT
        AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> AdTrackingEvent.AD_BREAK_STARTED_EVENT
        AdEvent.AdEventType.AD_PERIOD_STARTED -> AdTrackingEvent.AD_PERIOD_STARTED_EVENT
        AdEvent.AdEventType.AD_PERIOD_ENDED -> AdTrackingEvent.AD_PERIOD_ENDED_EVENT
        AdEvent.AdEventType.AD_BREAK_READY -> AdTrackingEvent.AD_BREAK_READY_EVENT
        AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> AdTrackingEvent.AD_BREAK_FETCH_ERROR_EVENT
        AdEvent.AdEventType.AD_BUFFERING -> AdTrackingEvent.AD_BUFFERING_EVENT
        AdEvent.AdEventType.AD_BREAK_STARTED -> AdTrackingEvent.AD_BREAK_STARTED_EVENT
        AdEvent.AdEventType.TAPPED -> AdTrackingEvent.AD_TAPPED_EVENT
        AdEvent.AdEventType.ICON_TAPPED -> AdTrackingEvent.AD_ICON_TAPPED_EVENT
        AdEvent.AdEventType.ICON_FALLBACK_IMAGE_CLOSED -> AdTrackingEvent.AD_ICON_FALLBACK_IMAGE_CLOSED_EVENT
        else -> {
            //Any other event types are mapped as unknown
            AdTrackingEvent.AD_UNKNOWN_EVENT
        }
    }
}
