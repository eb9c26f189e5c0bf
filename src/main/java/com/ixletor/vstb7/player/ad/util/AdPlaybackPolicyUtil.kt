package com.ixletor.vstb7.player.ad.util

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdInfo

val policyLogger =
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag("ADS_PLAYBACK_POLICY")
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
        prefixCallSiteInfo(true)
    }

/**
 * The offset is truncated to Long first, so a break starting anywhere below 1 ms also counts as
 * the pre-roll.
 */
internal fun findPrerollAdvertBreak(timeline: List<AdBreakInfo>): AdBreakInfo? {
    timeline.forEach { advertBreak ->
        if (advertBreak.adBreakStartTimeOffsetMs.toLong() == 0L) {
            return advertBreak
        }
    }
    return null
}

/**
 * Returns the pre-roll only while the playhead is inside it.
 */
internal fun findPrerollAdvertBreak(playheadMs: Long, timeline: List<AdBreakInfo>): AdBreakInfo? {
    findPrerollAdvertBreak(timeline)?.let {
        if (isInAdvertBreak(playheadMs, it)) {
            return it
        }
    }
    return null
}

/**
 * Adds whole breaks that end before positionMs, plus the elapsed part of the break that contains
 * it. For breaks at 0 ms (30000 ms long) and 60000 ms (15000 ms long), position 65000 gives 30000
 * + 5000 = 35000. A break ending exactly at positionMs adds nothing.
 */
internal fun advertBreakDurationsPriorTo(positionMs: Long, timeline: List<AdBreakInfo>): Long {
    var durationMs = 0L
    timeline.forEach { advertBreak ->
        if (advertBreak.adBreakStartTimeOffsetMs + advertBreak.durationMs < positionMs) {
            durationMs += advertBreak.durationMs.toLong()
        }

        if (isInAdvertBreak(positionMs, advertBreak)) {
            durationMs += positionMs - advertBreak.adBreakStartTimeOffsetMs.toLong()
        }
    }
    return durationMs
}

internal fun allAdvertBreaksDuration(timeline: List<AdBreakInfo>): Long {
    var durationMs = 0L
    timeline.forEach { advertBreak ->
        durationMs += advertBreak.durationMs.toLong()
    }
    return durationMs
}

/**
 * Keeps the last match in list order, so it is the closest only when the timeline is sorted by
 * start.
 */
internal fun findClosestActiveAdvertBreakPriorTo(positionMs: Long, timeline: List<AdBreakInfo>): AdBreakInfo? {
    var closest: AdBreakInfo? = null
    timeline.forEach { advertBreak ->
        if (advertBreak.adBreakStartTimeOffsetMs + advertBreak.durationMs < positionMs) {
            closest = advertBreak
        }
    }
    return closest
}

/**
 * Ads are matched against the playhead alone, not against the break that contains it. A break only
 * has to cover the playhead.
 */
internal fun findClosestAdvert(playheadMs: Long, timeline: List<AdBreakInfo>, adInfoList: List<AdInfo>): AdInfo? {
    timeline.forEach { advertBreak ->
        if (isInAdvertBreak(playheadMs, advertBreak)) {
            adInfoList.forEach { adInfo ->
                if (adInfo.adStartTimeOffsetMs <= playheadMs.toDouble() &&
                    playheadMs.toDouble() < adInfo.adStartTimeOffsetMs + adInfo.durationMs
                ) {
                    return adInfo
                }
            }
        }
    }
    return null
}

/**
 * Returns the first match in list order, which is not necessarily the earliest start.
 */
internal fun findFirstMidrollAdvertBreak(timeline: List<AdBreakInfo>): AdBreakInfo? {
    timeline.forEach { advertBreak ->
        if (advertBreak.adBreakStartTimeOffsetMs > 0) {
            return advertBreak
        }
    }
    return null
}

internal fun findPostrollAdvertBreak(
    playheadMs: Long,
    timeline: List<AdBreakInfo>,
    sessionDuration: Long,
): AdBreakInfo? {
    // The post-roll is the break whose end, truncated to Long, equals sessionDuration exactly.
    timeline.firstOrNull { advertBreak -> (advertBreak.adBreakStartTimeOffsetMs + advertBreak.durationMs).toLong() == sessionDuration }
        ?.let {
            if (isInAdvertBreak(playheadMs, it)) {
                return it
            }
        }
    return null
}

/**
 * The interval is half-open: the end instant is outside, and a zero-length break contains nothing.
 */
internal fun isInAdvertBreak(
    playheadMs: Long,
    adBreak: AdBreakInfo,
): Boolean =
    adBreak.adBreakStartTimeOffsetMs <= playheadMs.toDouble() && playheadMs.toDouble() < (
        adBreak.adBreakStartTimeOffsetMs +
            adBreak.durationMs
    )
