package com.ixletor.vstb7.player

import com.ixletor.vstb7.player.ad.AdPlaybackPolicy
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import com.ixletor.vstb7.player.ad.ContentTimeline
import com.ixletor.vstb7.player.model.SeekPreference

/**
 * Converts between playhead and content positions, both in milliseconds, and holds the ad tracking
 * event and ad playback policy for the active session.
 */
interface PlaybackPolicyHandler {

    /**
     * Listener that receives policy events from player
     */
    interface Listener {
        /**
         * Signals that the content timeline needs to be adjusted
         *
         * @param timeOffset content timeline adjustment
         */
        fun onContentTimelineAdjustmentRequired(timeOffset: ContentTimeline)

        /**
         * Signals that skipping an ad is allowed.
         *
         * @param delay skip delay
         */
        fun onAdSkipAllowed(delay: Int)

    }

    /**
     * Mutable, so an implementation can be pointed at another player after creation.
     */
    var player: Player

    /**
     * Nullable, so implementations need a null check before delivering events through it.
     */
    var listener : Listener?

    /**
     * Callback event that fires when the playback is interrupted
     */
    fun playbackInterrupted()

    /**
     * @param  playheadMs
     *           target scrub/seek time in milliseconds
     * @see getContentPositionForPlayhead
     * @see getPlayheadForContentPosition
     */
    fun getContentPositionForPlayhead(playheadMs : Long) : Long

    /**
     * @param positionMs
     *           target scrub/seek time in milliseconds
     * @see getContentPositionForPlayhead
     * @see getPlayheadForContentPosition
     */
    fun getPlayheadForContentPosition(positionMs : Long) : Long

    /**
     * Resolves the seek intent for the given position and seek preference
     */
    fun resolveSeekIntent(positionMs: Long, seekPreference: SeekPreference? = null)

    /**
     * Get media duration
     *
     * @return long
     */
    val contentDuration: Long

    /**
     * Ad tracking event for active session see [AdTrackingEvent]
     */
    var adTrackingEvent: AdTrackingEvent

    /**
     * Active ads playback policy see [AdPlaybackPolicy]
     */
    var adPlaybackPolicy: AdPlaybackPolicy

}
