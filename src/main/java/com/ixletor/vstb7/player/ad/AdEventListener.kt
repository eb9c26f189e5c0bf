/*
 * Callbacks for ad breaks, single ads, cue points, progress, errors and tracking; every method has
 * an empty default body, so implementers override only the events they need.
 */
package com.ixletor.vstb7.player.ad

import com.ixletor.vstb7.error.Error

interface AdEventListener {
    fun onAdBreakStart(adBreakInfo: AdBreakInfo?) {
    }

    fun onAdBreakEnd(adBreakInfo: AdBreakInfo?) {
    }

    fun onAdCuePointsAvailable(cuePoints: LongArray) {
    }

    fun onAdStart(adInfo: AdInfo) {
    }

    fun onAdEnd(adInfo: AdInfo) {
    }

    fun onAdPlaybackProgress(adProgresInfo: AdProgressInfo) {
    }

    fun onAdError(error: Error) {
    }

    fun onAdTrackingEvent(adTrackingEvent: AdTrackingEvent) {
    }

}
