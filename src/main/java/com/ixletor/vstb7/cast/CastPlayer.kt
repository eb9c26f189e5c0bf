package com.ixletor.vstb7.cast

import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdContentTimePosition
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdProgressInfo

/**
 * Computes total advert time in [timeline] (seek bar) prior to playhead time (`positionMs`)
 *
 * @param positionMs the playhead time position
 * @param timeline the list of adverts
 */
internal fun advertBreakDurationsPriorTo(positionMs: Long, timeline: List<AdInfo>): Long =
    timeline.fold(0.0) { priorDurations, adBreak ->
        if ((adBreak.adStartTimeOffsetMs + adBreak.durationMs) < positionMs) priorDurations + adBreak.durationMs else priorDurations
    }.let { priorDurations ->
        priorDurations + timeline.fold(0.0) { accumulatedPositionWithin, adBreak ->
            if (!isInAdvertBreak(positionMs, adBreak)) {
                accumulatedPositionWithin
            } else {
                // Only the ad holding the playhead adds partial time. For example, ads at 10000ms
                // and 30000ms of 5000ms each, with the position at 32000, give 5000 + 2000 = 7000.
                accumulatedPositionWithin + (positionMs - adBreak.adStartTimeOffsetMs)
            }
        }
    }.toLong()

/**
 * Determines if the current playhead (seek bar) [playheadMs] is located within the
 * time period for the remote [AdInfo] [adBreak] (advert).
 */
internal fun isInAdvertBreak(playheadMs: Long, adBreak: AdInfo): Boolean =
    playheadMs.toDouble().let { playheadMs ->
        (playheadMs >= adBreak.adStartTimeOffsetMs) && (playheadMs < (adBreak.adStartTimeOffsetMs + adBreak.durationMs))
    }

/**
 * Every key must be present with exactly this type, or the cast throws. Numbers arrive as Double,
 * and sequence is truncated to Int.
 */
internal fun Map<*, *>.toAdInfo(): AdInfo {
    return AdInfo(
            adID = this["adID"] as String,
            sequence = (this["sequence"] as Double).toInt(),
            adStartTimeOffsetMs = this["adStartTimeOffsetMs"] as Double,
            remainingTimeMs = this["remainingTimeMs"] as Double,
            durationMs = this["durationMs"] as Double,
            isSkippable = this["isSkippable"] as Boolean,
            skipOffsetMs = this["skipOffsetMs"] as Double,
            isFiller = this["isFiller"] as Boolean,
            adBreakInfo = (this["adBreakInfo"] as Map<*, *>).toAdBreakInfo()
    )
}

/**
 * Every element must be a Map; input order is kept.
 */
internal fun List<*>.toAdInfo(): List<AdInfo> {
    val list = mutableListOf<AdInfo>()
    forEach {
        list.add((it as Map<*, *>).toAdInfo())
    }
    return list
}

/**
 * A missing key or wrong type throws. An unrecognised contentTimePosition maps to UNKNOWN instead.
 */
internal fun Map<*, *>.toAdBreakInfo() : AdBreakInfo {
    return  AdBreakInfo(
            adBreakID = this["adBreakID"] as String,
            contentTimePosition = toAdContentTimePosition(this["contentTimePosition"] as String),
            adSequencePosition = (this["adSequencePosition"] as Double).toInt(),
            adBreakStartTimeOffsetMs = this["adBreakStartTimeOffsetMs"] as Double,
            remainingTimeMs = this["remainingTimeMs"] as Double,
            durationMs = this["durationMs"] as Double,
            totalAds = (this["totalAds"] as Double).toInt(),
            adBreakIndex = (this["adBreakIndex"] as Double).toInt()
    )
}

/**
 * Matching is exact and case-sensitive; "Preroll" gives UNKNOWN.
 */
private fun toAdContentTimePosition(value: String) = when (value) {
    "preroll" -> AdContentTimePosition.PREROLL
    "midroll" -> AdContentTimePosition.MIDROLL
    "postroll" -> AdContentTimePosition.POSTROLL
    else -> AdContentTimePosition.UNKNOWN
}

internal fun Map<*, *>.toAdProgressInfo(): AdProgressInfo {

    val adInfo = (this["adInfo"] as Map<*, *>).toAdInfo()
    val progress = this["progress"] as Double
    // Durations are truncated toward zero to whole milliseconds.
    val advertDuration = adInfo.adBreakInfo?.durationMs?.toLong() ?: 0L
    val totalAdvertCount = adInfo.adBreakInfo?.totalAds ?: 0

    // Progress is truncated to a Long, so 1999.9 becomes 1999.
    return AdProgressInfo(
            advertBreakDuration = advertDuration,
            advertsInBreak = totalAdvertCount,
            currentAdvertInBreak = adInfo.sequence,
            currentAdvertDuration = adInfo.durationMs.toLong(),
            currentAdvertProgress = progress.toLong()
    )
}
