package com.ixletor.vstb7.player.promo

import com.ixletor.vstb7.player.PlaybackPolicyHandler
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdContentTimePosition
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdPlaybackPolicy
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import com.ixletor.vstb7.player.ad.ContentTimeline
import com.ixletor.vstb7.player.ad.util.findPrerollAdvertBreak
import com.ixletor.vstb7.player.model.SeekPreference
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Implementation of [PlaybackPolicyHandler] to handle [Promo].
 *
 **/
internal class PromoPlaybackPolicyHandler(
    override var player: Player,
    override var adPlaybackPolicy: AdPlaybackPolicy)
    : PlaybackPolicyHandler {

    /**
     * Assigned in init, so contentDuration can always read it.
     */
    private lateinit var contentTimeline: ContentTimeline

    /**
     * Promo breaks of the current playback session.
     */
    var sessionTimeline = emptyList<AdBreakInfo>()
        set(value) {
            field = value
            handleTimelineAdjustment()
        }
    /**
     * Promo playback info of the current playback session.
     */
    var promoInfo = emptyList<AdInfo>()

    /**
     * Promo breaks whose playback has started, keyed by ad break id.
     */
    private val watchedPromos = HashMap<String, Boolean>()
    /**
     * Non-null only between an auto seek that stopped at the preroll and the end of that break.
     */
    private var seekContinuationState: SeekContinuationState? = null

    private var internalListener : WeakReference<PlaybackPolicyHandler.Listener?>? = null

    /**
     * Held weakly, so the caller must keep its own strong reference. Setting null stores an empty
     * reference and the getter returns null.
     */
    override var listener: PlaybackPolicyHandler.Listener?
        get() = internalListener?.get()
        set(value) {
            internalListener = WeakReference(value)
        }

    override var adTrackingEvent: AdTrackingEvent = AdTrackingEvent.AD_UNKNOWN_EVENT
        set(value) {
            field = value
            when (value) {
                AdTrackingEvent.AD_BREAK_STARTED_EVENT -> {
                    // mark the promo break under the playhead as watched
                    val promoBreak = getActivePromoBreakInfo(
                        if (player.currentTimeInWindowMs >= 0) player.currentTimeInWindowMs else 0,
                        sessionTimeline)
                    if (promoBreak != null) {
                        watchedPromos[promoBreak.adBreakID] = true

                    }
                }
                AdTrackingEvent.AD_BREAK_ENDED_EVENT -> {
                    seekContinuationState?.let { state ->
                        handleSeek(
                            timeline = sessionTimeline,
                            autoSeekRule = state.nextSeekRule,
                            positionMs = state.userRequestedSeekPositionMs
                        )
                        // Cleared so that a later break end does not repeat the continuation seek.
                        seekContinuationState = null
                    }
                }
                AdTrackingEvent.AD_STARTED_EVENT ->
                    handleAdSkipping()
                AdTrackingEvent.AD_ENDED_EVENT ->
                    isCurrentPromoSkippable = false
                else -> {
                }
            }
        }

    /**
     * flag indicating if skipping has already been allowed for the current promo
     */
    private var isCurrentPromoSkippable = false

    private data class SeekContinuationState(
        val userRequestedSeekPositionMs: Long,
        val advertBreak: AdBreakInfo?,
        val isMultiSeek: Boolean,
        val isFinalSeek: Boolean = false,
        val nextSeekRule: Int = 0
    )

    init {
        /**
         * Runs while sessionTimeline is still empty and no listener is set, so the offsets are all
         * zero and no one is notified.
         */
        handleTimelineAdjustment()
        /**
         * Goes through the setter. The else branch leaves all state unchanged.
         */
        adTrackingEvent = AdTrackingEvent.AD_UNKNOWN_EVENT
    }

    /* Tracks very first seek request and act on it according to autoSeekRule*/
    private var isInitialPlayback = true
    /**
     * @return content position for given player position
     */
    override fun getContentPositionForPlayhead(playheadMs: Long): Long {
        // Subtracts the duration of each break that starts at or before the playhead. It stops
        // at the first later break, so breaks must be sorted by start. Example: breaks at 0 (30000
        // ms) and 60000 (15000 ms), playhead 50000 gives 20000.
        var contentPosition = playheadMs

        var index = 0
        while (index < sessionTimeline.size) {
            if (sessionTimeline[index].adBreakStartTimeOffsetMs <= playheadMs) {
                contentPosition -= sessionTimeline[index].durationMs.toLong()
            } else {
                break
            }
            index++
        }

        return contentPosition
    }

    /**
     * @return player position (playhead) for given content position
     */
    override fun getPlayheadForContentPosition(positionMs: Long): Long {
        var playerPosition = positionMs

        var index = 0
        while (index < sessionTimeline.size) {
            if (sessionTimeline[index].adBreakStartTimeOffsetMs <= playerPosition) {
                playerPosition += sessionTimeline[index].durationMs.toLong()
            } else {
                break
            }
            index++
        }

        return playerPosition
    }

    /**
     * Sums break durations per position. Breaks with any other position are ignored.
     */
    private fun buildSessionTimeline(): ContentTimeline {
        var preRollMs = 0L
        var midRollMs = 0L
        var postRollMs = 0L
        for (adBreakInfo: AdBreakInfo in sessionTimeline) {
            when (adBreakInfo.contentTimePosition) {
                AdContentTimePosition.PREROLL -> {
                    preRollMs += adBreakInfo.durationMs.toLong()
                }
                AdContentTimePosition.MIDROLL -> {
                    midRollMs += adBreakInfo.durationMs.toLong()
                }
                AdContentTimePosition.POSTROLL -> {
                    postRollMs += adBreakInfo.durationMs.toLong()
                }
                else -> {
                }
            }
        }
        return ContentTimeline(preRollMs, midRollMs, postRollMs)
    }

    /**
     * Whole seconds, truncated: a skip offset of 5500 gives 5. Returns -1 when there is no active
     * promo or it has no offset.
     */
    private fun canSkip() =
        getActivePromoInfo()?.skipOffsetMs?.let {
            TimeUnit.MILLISECONDS.toSeconds(it.toLong()).toInt()
        } ?: -1

    override val contentDuration: Long
        get() {
            val windowDuration = player.currentWindowDurationMs
            var timeOffset = 0L
            // Every offset that is not -1 is added, before, in and after content.
            if (contentTimeline.timeOffsetBeforeContentStartMs != -1L) {
                timeOffset += contentTimeline.timeOffsetBeforeContentStartMs
            }
            if (contentTimeline.timeOffsetInContentMs != -1L) {
                timeOffset += contentTimeline.timeOffsetInContentMs
            }
            if (contentTimeline.timeOffsetAfterContentEndMs != -1L) {
                timeOffset += contentTimeline.timeOffsetAfterContentEndMs
            }
            return windowDuration - timeOffset
        }

    /**
     * Finds the promo break that covers the given playhead position
     *
     * @param playheadPositionOnInterruptMs playhead position to look up
     * @param timeline current session timeline
     *
     * @return the promo break at the given position, or null
     */
    private fun getActivePromoBreakInfo(playheadPositionOnInterruptMs: Long, timeline: List<AdBreakInfo>) =
        timeline.firstOrNull { adBreakInfo ->
            playheadPositionOnInterruptMs.toDouble() >= adBreakInfo.adBreakStartTimeOffsetMs
                    && playheadPositionOnInterruptMs.toDouble() < adBreakInfo.adBreakStartTimeOffsetMs + adBreakInfo.durationMs
        }

    /**
     * @return single active promo currently in the playback position
     */
    private fun getActivePromoInfo(): AdInfo? {
        promoInfo.forEach { adInfo ->
            if (player.currentTimeInWindowMs >= adInfo.adStartTimeOffsetMs && player.currentTimeInWindowMs < adInfo.adStartTimeOffsetMs + adInfo.durationMs) {
                return adInfo
            }
        }
        return null
    }

    /**
     * Called on [AdTrackingEvent.AD_STARTED_EVENT]. Notifies the listener once when the active promo
     * has a positive skip offset.
     */
    private fun handleAdSkipping() {
        getActivePromoInfo()?.let {
            // Skipping is allowed only for a positive offset. A zero or null offset never
            // notifies.
            if (it.isSkippable && it.skipOffsetMs != null && it.skipOffsetMs!! > 0) {
                if (!isCurrentPromoSkippable) {
                    canSkip().let { skippable ->
                        if (skippable == Int.MIN_VALUE) {
                            //no skippable promo
                        } else {
                            listener?.onAdSkipAllowed(skippable)
                        }
                    }
                    // Set after the first notification so later AD_STARTED events do not notify
                    // again until the promo ends.
                    isCurrentPromoSkippable = true
                }
            }
        }
    }

    /**
     * Resolves the position to seek to and seeks the player
     *
     * @param timeline session timeline
     * @param autoSeekRule rule about playback start seek position depending
     * on detection promo at current time.
     * @param positionMs requested seek position
     * @param isAutoSeek indicates if the seek was requested for the initial start position
     * @param seekPreference seek preference passed on to the player
     */
    private fun handleSeek(
        timeline: List<AdBreakInfo>,
        autoSeekRule: Int,
        positionMs: Long,
        isAutoSeek: Boolean = false,
        seekPreference: SeekPreference? = null) {

        val activePromoBreak = getActivePromoBreakInfo(positionMs, timeline)
        val resolvedSeekPosition = when {
            // Jumps past the break only when it was already watched and no continuation is
            // pending.
            activePromoBreak != null &&
                watchedPromos.containsKey(activePromoBreak.adBreakID) &&
                watchedPromos[activePromoBreak.adBreakID] == true &&
                seekContinuationState == null -> {
                // promo already watched, seeking past its end plus SEEK_ADJUST_VALUE
                (activePromoBreak.adBreakStartTimeOffsetMs + activePromoBreak.durationMs + SEEK_ADJUST_VALUE).toLong()
            }
            else -> {
                val firstAdBreak = findPrerollAdvertBreak(timeline)
                when {
                    isInitialPlayback -> {
                        // Cleared on the first call whatever the rule, so the auto-seek rules
                        // apply to one seek only.
                        isInitialPlayback = false
                        when (autoSeekRule) {
                            AdPlaybackPolicy.AUTO_SEEK_PLAY_PREROLL,
                            AdPlaybackPolicy.AUTO_SEEK_PLAY_ALL -> {
                                if (isAutoSeek && firstAdBreak != null) {
                                    // The requested position is kept, and the pending state
                                    // suppresses the watched-promo jump when the break ends.
                                    seekContinuationState =  SeekContinuationState(
                                        positionMs, firstAdBreak, false, false, autoSeekRule)
                                    // seek to the preroll; once the ad break ends, handleSeek runs again
                                    // with the stored state to resolve the requested position
                                    firstAdBreak.adBreakStartTimeOffsetMs.toLong()
                                } else {
                                    //seek to first ad break
                                    firstAdBreak?.adBreakStartTimeOffsetMs?.toLong() ?: positionMs
                                }
                            }
                            AdPlaybackPolicy.AUTO_SEEK_SKIP_ALL -> {
                                // auto seek case
                                if (isAutoSeek) {
                                    // skip past the preroll if there is one
                                    if (firstAdBreak != null) {
                                        // Moves past the preroll and adds the requested position.
                                        positionMs + (firstAdBreak.adBreakStartTimeOffsetMs + firstAdBreak.durationMs).toLong()
                                    } else {
                                        positionMs
                                    }
                                } else {
                                    firstAdBreak?.let { (it.adBreakStartTimeOffsetMs + it.durationMs).toLong() } ?: positionMs
                                }
                            }

                            else -> {
                                positionMs
                            }
                        }
                    }
                    else -> {
                        // After the first seek, a position is always shifted by the preroll end
                        // when a preroll exists.
                        if (firstAdBreak != null)
                            positionMs + (firstAdBreak.adBreakStartTimeOffsetMs + firstAdBreak.durationMs).toLong()
                        else
                            positionMs
                    }
                }
            }
        }
        player.seek(resolvedSeekPosition, seekPreference)
    }

    private fun handleTimelineAdjustment() {
        contentTimeline = buildSessionTimeline()
        listener?.onContentTimelineAdjustmentRequired(contentTimeline)
    }

    override fun playbackInterrupted() {
        // Does nothing when the playhead is outside every break.
        val activeAdBreak = getActivePromoBreakInfo(player.currentTimeInWindowMs, sessionTimeline)
        activeAdBreak?.apply {
            when (adPlaybackPolicy.interruptRule) {
                // INTERRUPT_SKIP resumes after the interrupted break. INTERRUPT_RESTART replays it
                // from its start. Other rules leave the playhead alone.
                AdPlaybackPolicy.INTERRUPT_SKIP -> {
                    player.seek((adBreakStartTimeOffsetMs + durationMs).toLong())
                }
                AdPlaybackPolicy.INTERRUPT_RESTART -> {
                    player.seek(adBreakStartTimeOffsetMs.toLong())
                }
            }
        }
    }

    override fun resolveSeekIntent(positionMs: Long, seekPreference: SeekPreference?) {
        // A positive initial start time marks this as the auto seek. Resetting it to 0 makes only
        // the first call count.
        val autoSeek = player.playbackProperties.initialStartTimeMs > 0
        if (autoSeek) {
            player.playbackProperties.initialStartTimeMs = 0
        }

        handleSeek(
            sessionTimeline,
            adPlaybackPolicy.autoSeekRule,
            positionMs, autoSeek,
            seekPreference
        )
    }
}
