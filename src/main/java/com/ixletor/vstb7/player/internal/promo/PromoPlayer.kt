/*
 * Wraps a content player whose stream has promos stitched into its timeline and presents it as an
 * ad-composed player that hides the promo time. At construction the promo list is grouped into
 * breaks and per-promo info, and a policy handler receives both; seeks, skips and the first start
 * position go through that handler. An internal listener on the content player follows progress
 * ticks to switch between MAIN and PROMO context and to emit break and promo start and end
 * tracking events. A background handler thread reports promo progress, but only when ad listeners
 * exist. Caller listeners are wrapped in weak proxies that subtract promo durations from reported
 * times; LOADED prepares the session, and STOPPING or an error releases it.
 */
package com.ixletor.vstb7.player.internal.promo

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.PlaybackPolicyHandler
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.ixletor.vstb7.player.ad.AdContentTimePosition
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdPlaybackPolicy
import com.ixletor.vstb7.player.ad.AdProgressInfo
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import com.ixletor.vstb7.player.ad.om.OpenMeasurementEventObserver
import com.ixletor.vstb7.player.ad.util.advertBreakDurationsPriorTo
import com.ixletor.vstb7.player.ad.util.allAdvertBreaksDuration
import com.ixletor.vstb7.player.ad.util.policyLogger
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.PlayerContext
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.promo.Promo
import com.ixletor.vstb7.player.promo.PromoPlaybackPolicyHandler
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import com.ixletor.vstb7.util.AppLifecycleEventCallback
import com.ixletor.vstb7.util.AppProcessLifecycleObserver
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Offsets on promos, breaks and the seek helpers are all in the content player's timeline, and
 * only the time getters and proxied progress remove promo time. Construction throws
 * IllegalStateException from checkNotNull when neither a playback policy handler nor an ad
 * playback policy is given.
 */
class PromoPlayer(val contentPlayer: Player,
                   promos: List<Promo>,
                   val adPlaybackPolicy: AdPlaybackPolicy?=null,
                   val playbackPolicyHandler: PlaybackPolicyHandler?=null,
                  val playbackPolicyHandlerListener: PlaybackPolicyHandler.Listener?=null,
                   internal val logger: Logger =defaultPlayerLogger ) : AdComposedPlayer {

    /**
     * Requires the content player to also implement AdComposedPlayer; otherwise this cast throws
     * ClassCastException on access.
     */
    override val adPlayerViews: List<FrameLayout>?
        get() = (contentPlayer as AdComposedPlayer).adPlayerViews

    override var audioVolume: Float
        get() = contentPlayer.audioVolume
        set(value) {
            contentPlayer.audioVolume = value
        }

    override var audioVolumeMuted: Boolean
        get() = contentPlayer.audioVolumeMuted
        set(value) {
            contentPlayer.audioVolumeMuted = value
        }
    override val bufferingState: BufferingState
        get() = contentPlayer.bufferingState
    override val captionSettingsSelector: CaptionSettingsSelector?
        get() = playerAdapter.captionSettingSelector

    override val contentURL: String
        get() = contentPlayer.contentURL
    /**
     * Break start offsets truncated to whole milliseconds, still in content-player time with
     * promos included; the list is rebuilt on each read.
     */
    override val cuePoints: List<Long>
        get() {
            val cps = ArrayList<Long>()
            promoBreakInfoList.forEach {
                cps.add(it.adBreakStartTimeOffsetMs.toLong())
            }
            return cps
    }
    override val currentEpochTimeMs: Long
        get() = contentPlayer.currentEpochTimeMs
    override val currentOffsetFromLiveEdgeMs: Long
        get() = contentPlayer.currentOffsetFromLiveEdgeMs
    override val currentTimeInWindowMs: Long
        get() {
            // Example: if breaks totalling 15000 ms lie before a content playhead of 40000, this
            // reports 25000.
            val promoDuration =  advertBreakDurationsPriorTo(
                contentPlayer.currentTimeInWindowMs, promoBreakInfoList)
            // subtracting the promo durations can give a negative time, so clamp it to 0
            return (contentPlayer.currentTimeInWindowMs - promoDuration).let {
                if (it<0) { 0 } else { it }
            }
        }
    /**
     * Removes the duration of every break, summed once in init; e.g. a 200000 ms window with 20000
     * ms of promos reports 180000.
     */
    override val currentWindowDurationMs: Long
        get() = contentPlayer.currentWindowDurationMs - vodSessionPromosDuration
    override val mediaSessionToken: MediaSessionCompat.Token?
        get() = contentPlayer.mediaSessionToken
    override var playbackRateFactor: Float
        get() = contentPlayer.playbackRateFactor
        set(value) {
            contentPlayer.playbackRateFactor = value
        }
    override val playbackProperties: PlaybackProperties
        get() = contentPlayer.playbackProperties
    override val playbackState: PlaybackState
        get() = contentPlayer.playbackState
    override val playerAdapter: PlayerAdapter
        get() = contentPlayer.playerAdapter

    override val playerContext: PlayerContext
        get() = internalPlayerContext
    override val playerView: FrameLayout?
        get() = contentPlayer.playerView

    override val rawPlayer: Any?
        get() = contentPlayer.rawPlayer

    override var resizeMode: ResizeMode
        get() = contentPlayer.resizeMode
        set(value) {
            contentPlayer.resizeMode = value
        }
    override val seekingState: SeekingState
        get() = contentPlayer.seekingState
    override var subtitleBottomMarginPosition: Int
        get() = contentPlayer.subtitleBottomMarginPosition
        set(value) {
            contentPlayer.subtitleBottomMarginPosition = value
        }
    override val subtitleView: FrameLayout?
        get() = contentPlayer.subtitleView
    override val isLive: Boolean
        get() = contentPlayer.isLive

    /**
     * True only between a break start and its end or a release, since only those switch the
     * context to PROMO and back to MAIN.
     */
    override val isPlayingAd: Boolean
        get() = playerContext == PlayerContext.PROMO

    override var adEventListener: AdEventListener? = null
    override var drmDelegate: DRMDelegate? = null
    override var omEventObserver: OpenMeasurementEventObserver? = null
    /**
     * Read from the content player once at construction; as plain fields, later assignments stay
     * on this object and are not passed on.
     */
    override var preferredAudioMimeTypes: Array<String>? = contentPlayer.preferredAudioMimeTypes

    override var preferredVideoMimeTypes: Array<String>? = contentPlayer.preferredVideoMimeTypes

    /**
     * Per-promo info in input order, built in init; each entry links to the break that contains
     * it, if any.
     */
    private val promoInfoList = ArrayList<AdInfo>()
    /**
     * Breaks in input order, built in init and handed to every proxy and to a
     * PromoPlaybackPolicyHandler.
     */
    private val promoBreakInfoList = ArrayList<AdBreakInfo>()
    /**
     * Main-thread scope for start and end actions and progress callbacks; the SupervisorJob keeps
     * one failed child from cancelling the others.
     */
    private val coroutineScope= CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * -1.0 means no break has started in this session; otherwise it holds the end offset of the
     * last started break, and setNextActivePromoBreak only searches once the playhead passes it.
     */
    private var previousActivePromoBreakTimeOffset: Double = -1.0
    internal var activePromoBreakInfo: AdBreakInfo? = null
    internal var activePromoInfo: AdInfo? = null
    /**
     * These flags keep start events from firing on every tick; the matching end event or
     * releaseSession clears them.
     */
    private var isPromoBreakStarted = false
    private var isPromoStarted = false
    /**
     * Created together with the thread in startPromoPlaybackProgressReporting and dropped together
     * on stop; both stay null when no ad listener is present.
     */
    private var promoPlaybackProgressHandler: PromoPlaybackProgressHandler? = null

    private val playerListenerProxies = ArrayList<PlayerListenerProxy>()
    private var promoPlaybackProgressHandlerThread: HandlerThread? = null
    private var internalPlayerContext = PlayerContext.MAIN
    /**
     * Cleared by whichever of load or play runs first, so the initial start position is resolved
     * only once.
     */
    private var isInitialPlayback = true
    private var promoPlaybackPolicyHandler: PlaybackPolicyHandler?=null
    /**
     * Sum of all break durations, fixed in init; each proxy takes its own copy of this Long when
     * registered.
     */
    private var vodSessionPromosDuration: Long = 0

    private val appLifecycleEventCallback = object : AppLifecycleEventCallback {

        override fun onAppForeground() {
            policyLogger.trace { "App moved to foreground" }
            // Reported only in PROMO context; this callback stays registered until releaseSession.
            if (isPlayingAd) {
                promoPlaybackPolicyHandler?.playbackInterrupted()
            }
        }
    }

    /**
     * Runs on its own HandlerThread looper but hands the actual work to the Main scope through
     * coroutines. handleMessage does not check the message what value, while cancelProgress
     * removes only what 0.
     */
    inner class PromoPlaybackProgressHandler(looper: Looper) : Handler(looper) {

        /**
         * Whole seconds from the last updateProgress call; handleMessage ticks only while it is 0
         * or more.
         */
        var progress = 0L
        lateinit var progressInfo: AdProgressInfo

        fun cancelProgress() {
            removeMessages(0)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // While paused, message 0 is re-posted once a second instead of ticking, so ticks
            // resume only after the pause ends.
            if (contentPlayer.playbackState == PlaybackState.PAUSED) {
                sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(1L))
            } else if (progress >= 0) {
                coroutineScope.launch {
                    tickPlaybackProgress(this@PromoPlayer)
                }
            }
        }

        fun updateProgress(adInfo: AdInfo, progressMade: Long) {
            // progressMade arrives in milliseconds and is truncated to seconds, e.g. 3999 becomes
            // 3.
            this.progress = TimeUnit.MILLISECONDS.toSeconds(progressMade)
            // With a break, the progress info carries the break duration and its promo count;
            // without one, -1 and Int.MIN_VALUE go in those places.
            progressInfo = adInfo.adBreakInfo?.let {
                AdProgressInfo(it.durationMs.toLong(), it.totalAds, adInfo.sequence,
                        adInfo.durationMs.toLong(), adInfo.durationMs.toLong())
            } ?: let {
                AdProgressInfo(-1, Int.MIN_VALUE,
                        adInfo.sequence, adInfo.durationMs.toLong(), adInfo.durationMs.toLong())
            }
            coroutineScope.launch {
                updateProgress(this@PromoPlayer)
            }
        }
    }

    /**
     * Labels each promo by index. A promo at offset 0 is PREROLL, and so is one that starts
     * exactly where the previous one ends, until the first MIDROLL is seen; after that every
     * non-zero promo is MIDROLL, as is a first promo that does not start at 0. Example: promos at
     * 0 (10000 ms), 10000 (5000 ms) and 60000 (5000 ms) give PREROLL, PREROLL, MIDROLL.
     */
    private fun promoTimeToPromoContentTimePosition(promos: List<Promo>): List<AdContentTimePosition> {
        val positionList = ArrayList<AdContentTimePosition>()
        var isMidRollFound = false
        promos.forEachIndexed { i, promo->
            if (promo.startTimeOffset == 0.0) {
                // Here i always equals the list size, so add(i, …) appends.
                positionList.add(i, AdContentTimePosition.PREROLL)
            }
            else {
                val previousPromo = promos.getOrNull(i - 1)
                if (!isMidRollFound && previousPromo != null && (previousPromo.startTimeOffset + previousPromo.duration == promo.startTimeOffset)){
                    positionList.add(i, AdContentTimePosition.PREROLL)
                }
                else {
                    positionList.add(i, AdContentTimePosition.MIDROLL)
                    isMidRollFound = true
                }
            }
        }
        return positionList
    }

    // groups back-to-back promos into breaks, starting a new break at every gap in the timeline
    private fun createPromoBreakInfoList(promos: List<Promo>) {
        // Breaks come from runs of consecutive list entries, joined only when a start exactly
        // equals the previous end as a Double, so promos must be in time order to merge. Trace
        // with promos at 0 (10000), 10000 (5000) and 60000 (5000): the inner loop from index 0
        // merges the first two into a 15000 ms break, hits the gap at index 2, stores that break
        // and restarts there; the last break stays open and is added after the loop.
        val contentTimePositions = promoTimeToPromoContentTimePosition(promos)
        var breakStartIndex = 0
        var tempStartTimeOffsetMs = 0.0
        var tempDuration = 0.0

        var totalPromoInBreak = 0
        var adSequencePosition = 0
        var breakId: String? = null
        promos.forEachIndexed { index, promo ->
            if (breakStartIndex == index) {
                for (i in breakStartIndex until promos.size) {
                    val nextPromo = promos[i]
                    // First promo of a break: its id becomes the break id, and its start becomes
                    // the break start.
                    if (breakId == null) {
                        breakId = nextPromo.id
                        tempStartTimeOffsetMs = nextPromo.startTimeOffset
                        tempDuration = nextPromo.duration
                        totalPromoInBreak++
                        adSequencePosition = 1
                    } else {
                        // A gap closes the break. promo is the outer element, which is the break's
                        // first promo because the inner loop began at its index.
                        if (nextPromo.startTimeOffset != tempStartTimeOffsetMs + tempDuration) {
                            promoBreakInfoList.add(toAdBreakInfo(promo, contentTimePositions[index],
                                    tempStartTimeOffsetMs, tempDuration, totalPromoInBreak, adSequencePosition))

                            adSequencePosition = 0
                            totalPromoInBreak = 0
                            tempStartTimeOffsetMs = 0.0
                            tempDuration = 0.0
                            // The outer iteration continues, and only the index equal to
                            // breakStartIndex scans again; the indices in between were already
                            // consumed.
                            breakStartIndex = i
                            breakId = null
                            return@forEachIndexed
                        }
                        // Back-to-back, so the break grows; adSequencePosition ends equal to the
                        // promo count and is passed as the break's sequence value.
                        tempDuration += nextPromo.duration
                        totalPromoInBreak++
                        adSequencePosition++
                    }
                }
            }
        }
        //left over terminating block
        breakId?.let { promoBreakInfoList.add(AdBreakInfo(it, contentTimePositions[breakStartIndex], adSequencePosition, tempStartTimeOffsetMs, -1.0, tempDuration, totalPromoInBreak, Int.MIN_VALUE)) }

    }

    /**
     * Remaining time uses the content playhead at the moment this runs, which is construction
     * time, and is not refreshed here.
     */
    private fun toAdInfo(promo: Promo, sequence: Int, adBreakInfo: AdBreakInfo?) =
            AdInfo(promo.id, sequence, promo.startTimeOffset, promo.duration,
                    getRemainingTime(contentPlayer.currentTimeInWindowMs,
                            promo.startTimeOffset, promo.duration), promo.isSkippable, promo.skipOffset, adBreakInfo = adBreakInfo)

    /**
     * The break id is the id of the break's first promo; -1.0 and Int.MIN_VALUE are fixed values
     * for two fields this builder does not derive.
     */
    private fun toAdBreakInfo(adInfo: Promo, timePosition: AdContentTimePosition,
       startTimeOffsetMs: Double,duration: Double, totalPromo: Int, adSequencePosition: Int) =
            AdBreakInfo(adInfo.id, timePosition, adSequencePosition, startTimeOffsetMs,
                    -1.0, duration, totalPromo, Int.MIN_VALUE)

    /**
     * Finds each promo's break by scanning the breaks in order. A promo starting exactly at a
     * break start gets sequence 1, and one strictly inside a break gets one more than the promo
     * before it, so the trace above gives 1, 2, 1. A promo in no break keeps a null break and
     * reuses the previous sequence number.
     */
    private fun creatingPromoInfo(promos: List<Promo>) {
        var adIndexWithinBreak = 0
        promos.forEach {
            var adBreakInfo: AdBreakInfo? = null
            for (adBreak in promoBreakInfoList) {
                if (it.startTimeOffset == adBreak.adBreakStartTimeOffsetMs) {
                    adIndexWithinBreak = 0
                    adBreakInfo = adBreak
                    break
                }
                else if ((it.startTimeOffset > adBreak.adBreakStartTimeOffsetMs) &&
                        (it.startTimeOffset < (adBreak.adBreakStartTimeOffsetMs + adBreak.durationMs))) {
                    adBreakInfo = adBreak
                    adIndexWithinBreak += 1
                    break
                }
            }
            promoInfoList.add(toAdInfo(it, adIndexWithinBreak + 1, adBreakInfo))
        }
    }

    /**
     * Time left of [start, start + duration) at the playhead, kept within 0..duration. With start
     * 10000 and duration 5000: playhead 12000 gives 3000, playhead 0 gives 5000 (15000 clamped),
     * and playhead 20000 gives 0.
     */
    private fun getRemainingTime(playhead: Long, startTime: Double, duration: Double): Double {
        val remaining = startTime + duration - playhead
        return 0.0.coerceAtLeast(remaining.coerceAtMost(duration))
    }

    /**
     * The proxy holds the listener weakly, so registering does not keep it alive. Adding the same
     * listener twice creates two proxies, and removeListener removes both.
     */
    private fun registerProxyListener(listener: Player.Listener) {
        val proxy = PlayerListenerProxy(WeakReference(listener), vodSessionPromosDuration, promoBreakInfoList)
        playerListenerProxies.add(proxy)
        contentPlayer.addListener(proxy)
    }

    /**
     * A proxy whose listener has been garbage collected also matches. Every matching proxy is
     * removed from the content player and from the list.
     */
    private fun unregisterProxyListener(listener: Player.Listener) {
        val iterator = playerListenerProxies.iterator()
        while (iterator.hasNext()) {
            val proxy = iterator.next()
            if (proxy.playerListener.get() == null || proxy.playerListener.get() == listener) {
                contentPlayer.removeListener(proxy)
                iterator.remove()
            }
        }
    }

    override fun abort(error: Error) {
        contentPlayer.abort(error)
    }

    override fun activeTrackVariant(type: TrackVariantInfo.Type) = contentPlayer.activeTrackVariant(type)

    override fun addAuxiliaryListener(listener: Player.AuxiliaryListener) {
        contentPlayer.addAuxiliaryListener(listener)
    }

    override fun addListener(listener: Player.Listener) {
        registerProxyListener(listener)
    }

    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> =
            contentPlayer.availableTrackVariants(type)

    /**
     * Seeks the content player straight to 1000 ms past the active break's end, bypassing the
     * policy handler; e.g. a break at 60000 lasting 5000 seeks to 66000. Without an active break
     * nothing happens.
     */
    override fun discardAdBreak() {
        activePromoBreakInfo?.run {
            val startTimeOffset = this.adBreakStartTimeOffsetMs + this.durationMs
            contentPlayer.seek((startTimeOffset + 1000).toLong())
        }
    }

    override fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit) {
        contentPlayer.getThumbnail(positionMs, thumbnailHandler)
    }

    /**
     * The first of load or play asks the policy handler to resolve the initial start position
     * before the content player acts; later calls go straight through.
     */
    override fun load() {
        if (isInitialPlayback) {
            contentPlayer.playbackProperties.initialStartTimeMs?.let {
                promoPlaybackPolicyHandler?.resolveSeekIntent(it)
            }
            isInitialPlayback=!isInitialPlayback
        }
        contentPlayer.load()
    }

    override fun pause() {
        contentPlayer.pause()
    }

    override fun play() {
        if (isInitialPlayback) {
            contentPlayer.playbackProperties.initialStartTimeMs?.let {
                promoPlaybackPolicyHandler?.resolveSeekIntent(it)
            }
            isInitialPlayback=!isInitialPlayback
        }
        contentPlayer.play()
    }

    override fun removeAuxiliaryListener(listener: Player.AuxiliaryListener) {
        contentPlayer.removeAuxiliaryListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        unregisterProxyListener(listener)
    }

    /**
     * Seeks never reach the content player directly here; the policy handler decides the target,
     * and init always sets it.
     */
    override fun seek(seekPoint: Long, seekPreference: SeekPreference?) {
        promoPlaybackPolicyHandler?.resolveSeekIntent(seekPoint,seekPreference)
    }

    /**
     * Works in content-player time with promos included. A step below 0 is dropped rather than
     * clamped: at 8000 with a 10000 increment nothing happens.
     */
    override fun seekBack() {
        this.playbackProperties.preferredSeekBackIncrementMs?.let {
            val position = contentPlayer.currentTimeInWindowMs - it
            if (position >= 0)  {promoPlaybackPolicyHandler?.resolveSeekIntent(position, SeekPreference.EXACT)}
        }
    }

    /**
     * The forward target must not exceed the content player's full window duration, which still
     * includes promo time.
     */
    override fun seekForward() {
        this.playbackProperties.preferredSeekForwardIncrementMs?.let {
            val position = contentPlayer.currentTimeInWindowMs + it
            if (position <= contentPlayer.currentWindowDurationMs) {
                promoPlaybackPolicyHandler?.resolveSeekIntent(position, SeekPreference.EXACT)}
        }
    }

    override fun seekToLiveEdge() {
        contentPlayer.seekToLiveEdge()
    }

    override fun send(streamTimelineEvent: StreamTimelineEvent, suggestedAction: Action,
                       streamTimelineMetadata: StreamTimelineMetadata?) {
        contentPlayer.send(streamTimelineEvent, suggestedAction, streamTimelineMetadata)
    }

    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        contentPlayer.setPreferredBitrateThresholds(maxBitrate, minBitrate)
    }

    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        contentPlayer.setPreferredPeakBitrateThreshold(type, peakBitrate)
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        contentPlayer.setPreferredTrackVariant(type, variantInfo)
    }

    /**
     * Seeks to the end of the active promo, truncated to a Long; e.g. start 10000 with duration
     * 5000 seeks to 15000. With no active promo the position is 0 and no seek is made.
     */
    override fun skipAd() {
        val seekPosition = activePromoInfo?.run {
            (this.adStartTimeOffsetMs + this.durationMs).toLong()
        } ?: 0

        if (seekPosition > 0) contentPlayer.seek(seekPosition)
    }

    override fun stop() {
        contentPlayer.stop()
    }

    /**
     * Registered directly on the content player in init, so it sees raw content-player times. It
     * must stay declared above init, because initializers and init blocks run in source order, and
     * it would still be null when init registers it.
     */
    private val internalPlayerListener = object : Player.Listener {

        override fun onError(error: Error) {
            logger.trace { "Promo playback error: $error" }
            releaseSession()
        }

        override fun onProgressUpdate(currentTimeInWindowMs: Long, currentWindowDurationMs: Long) {

            // Negative times and the content player's own ad playback are ignored.
            if (currentTimeInWindowMs < 0 || contentPlayer.isPlayingAd) {
                return
            }

            // Within one tick the order is break start, promo start, progress, promo end and break
            // end, and then arming the next break or promo. An item armed at the end of one tick
            // starts on the next tick.
            activePromoBreakInfo?.let {
                if (!isPromoBreakStarted) {
                    startPromoBreak(it)
                    isPromoBreakStarted = true
                }
                activePromoInfo?.let { promoInfo ->
                    if (!isPromoStarted) {
                        startPromo(promoInfo)
                        isPromoStarted = true
                    }
                    updatePromoPlaybackProgress(currentTimeInWindowMs)

                    // Ends once the playhead reaches the promo's end offset; e.g. start 10000 with
                    // duration 5000 ends at 15000.
                    if (currentTimeInWindowMs >= promoInfo.adStartTimeOffsetMs + promoInfo.durationMs) {
                        endPromo(promoInfo)
                        isPromoStarted = false
                    }
                }
                if (currentTimeInWindowMs >= it.adBreakStartTimeOffsetMs + it.durationMs) {
                    endPromoBreak(it)
                    isPromoBreakStarted = false
                }
            }
            // Arming searches only when nothing has started. setNextActivePromoBreak also needs
            // MAIN context and setNextActivePromo needs PROMO, so a promo is armed only inside a
            // started break.
            if (!isPromoBreakStarted) {
                setNextActivePromoBreak(currentTimeInWindowMs)
            }
            if (!isPromoStarted) {
                setNextActivePromo(currentTimeInWindowMs)
            }

        }

        // STOPPING releases the session and LOADED prepares it; all other states are ignored.
        override fun onStateChange(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {
            when (playbackState) {
                PlaybackState.STOPPING -> releaseSession()
                else -> {}
            }
            when (playbackState) {
                PlaybackState.LOADED -> {
                  prepareSession()
                }
                else -> {}
            }
        }

        private fun cancelPromoPlaybackProgress() {
            promoPlaybackProgressHandler?.cancelProgress()
        }

        private fun endPromo(promo: AdInfo) {
            logger.trace { "Promo ended: $promo" }
            setAdPlaybackPolicyAdTrackingEvent(AdTrackingEvent.AD_ENDED_EVENT)
            cancelPromoPlaybackProgress()
            // Main.immediate runs the action at once when already on the main thread, keeping it
            // in order with the tracking event set above; otherwise it is dispatched.
            coroutineScope.launch(Dispatchers.Main.immediate) {
                endPromoAction(promo)
            }
        }

        private fun setAdPlaybackPolicyAdTrackingEvent(adTrackingEvent: AdTrackingEvent) {
            logger.trace { "Ad tracking event: $adTrackingEvent" }
            // Assigns only on change, so the handler's setter does not run again for the same
            // event.
            if (promoPlaybackPolicyHandler?.adTrackingEvent != adTrackingEvent) {
                promoPlaybackPolicyHandler?.adTrackingEvent = adTrackingEvent
            }
        }

        private fun setNextActivePromo(currentTimeInWindowMs: Long) {
            // Takes the first promo containing the playhead, and only when no promo is held.
            if (internalPlayerContext === PlayerContext.PROMO && activePromoInfo == null) {
                for (promo in promoInfoList) {
                    if (isInPromo(currentTimeInWindowMs, promo)) {
                        activePromoInfo = promo
                        break
                    }
                }
            }
        }

        private fun setNextActivePromoBreak(currentTimeInWindowMs: Long) {
            // The -1.0 check blocks this until a first break has started, so the first break comes
            // only from prepareSession. Example: after a break ending at 15000, a playhead of
            // 60500 arms the break at 60000 lasting 5000.
            if (internalPlayerContext === PlayerContext.MAIN && previousActivePromoBreakTimeOffset != -1.0
                    && currentTimeInWindowMs > previousActivePromoBreakTimeOffset) {
                for (promoBreak in promoBreakInfoList) {
                    if (isInPromoBreak(currentTimeInWindowMs, promoBreak)) {
                        activePromoBreakInfo = promoBreak
                        break
                    }
                }
            }
        }

        private fun startPromo(promo: AdInfo) {
            logger.trace { "Promo started: $promo" }
            setAdPlaybackPolicyAdTrackingEvent(AdTrackingEvent.AD_STARTED_EVENT)
            coroutineScope.launch(Dispatchers.Main.immediate) {
                startPromoAction(promo)
            }
        }

        private fun endPromoBreak(promoBreak: AdBreakInfo) {
            logger.trace { "Promo break ended: $promoBreak" }
            setAdPlaybackPolicyAdTrackingEvent(AdTrackingEvent.AD_BREAK_ENDED_EVENT)
            stopPromoPlaybackProgressReporting()
            internalPlayerContext = PlayerContext.MAIN
            coroutineScope.launch(Dispatchers.Main.immediate) {
                endPromoBreakAction(promoBreak)
            }
        }

        private fun startPromoBreak(promoBreak: AdBreakInfo) {
            logger.trace { "Promo break started: $promoBreak" }
            // Recorded first, so that after this break ends the search in setNextActivePromoBreak
            // skips past it.
            previousActivePromoBreakTimeOffset = promoBreak.adBreakStartTimeOffsetMs + promoBreak.durationMs
            setAdPlaybackPolicyAdTrackingEvent(AdTrackingEvent.AD_BREAK_STARTED_EVENT)
            internalPlayerContext = PlayerContext.PROMO
            // Creates the progress thread only when ad listeners exist.
            startPromoPlaybackProgressReporting()
            coroutineScope.launch(Dispatchers.Main.immediate) {
                notifyPromoBreakStart(promoBreak)
            }
        }

        private fun updatePromoPlaybackProgress(currentTimeInWindowMs: Long) {
            activePromoInfo?.run {
                // This works out to the time left in the promo: start 10000, duration 5000 and
                // playhead 12000 give 3000.
                val progressMade = durationMs - currentTimeInWindowMs + adStartTimeOffsetMs
                promoPlaybackProgressHandler?.updateProgress(this, progressMade.toLong())
            }
        }

        // Runs on LOADED and arms the first break and promo directly. With an empty promo list
        // both stay null.
        private fun prepareSession() {
            // Cue points go both to adEventListener and, through forEachAdListener, to the
            // listeners in adListeners.
            val cuePoints = getVODSessionCuePoints()
            if (cuePoints.isNotEmpty()) {
                adEventListener?.onAdCuePointsAvailable(cuePoints.toLongArray())
                forEachAdListener(CuePointsAvailable(cuePoints))
            }

            activePromoBreakInfo = promoBreakInfoList.getOrNull(0)
            activePromoInfo = promoInfoList.getOrNull(0)
        }
    }

    /**
     * Order matters here: creatingPromoInfo and allAdvertBreaksDuration both read the break list
     * built first.
     */
    init {
        //process ad timeline to make ad break list
        createPromoBreakInfoList(promos)
        //prepare ads list
        creatingPromoInfo(promos)
        vodSessionPromosDuration = allAdvertBreaksDuration(promoBreakInfoList)
        contentPlayer.addListener(internalPlayerListener)

        if (playbackPolicyHandler != null) {
            promoPlaybackPolicyHandler = playbackPolicyHandler
        } else  {
            // With no handler given, adPlaybackPolicy is required, and checkNotNull throws
            // IllegalStateException when it is null.
            promoPlaybackPolicyHandler =
                    PromoPlaybackPolicyHandler(contentPlayer, checkNotNull(adPlaybackPolicy))
        }
        promoPlaybackPolicyHandler.let {
            // Any PromoPlaybackPolicyHandler, whether given or built here, receives the break and
            // promo lists.
            if (it is PromoPlaybackPolicyHandler) {
                it.sessionTimeline = promoBreakInfoList
                it.promoInfo = promoInfoList
            }
        }
        playbackPolicyHandlerListener?.let { promoPlaybackPolicyHandler?.listener = it }
        // report interrupted promo playback when the app comes back to the foreground
        AppProcessLifecycleObserver.registerAppLifecycleEventCallback(appLifecycleEventCallback)
    }

    /**
     * Same values as cuePoints: break starts truncated to Long, in content-player time.
     */
    private fun getVODSessionCuePoints(): List<Long> {
        val cuePoints = ArrayList<Long>()
        promoBreakInfoList.forEach {
            cuePoints.add(it.adBreakStartTimeOffsetMs.toLong())
        }
        return cuePoints
    }

    /**
     * Half-open range, so the end offset itself lies outside, matching the >= end checks in
     * onProgressUpdate.
     */
    private fun isInPromo(playheadMs: Long, promoInfo: AdInfo): Boolean {
        return promoInfo.adStartTimeOffsetMs <= playheadMs
                && playheadMs < promoInfo.adStartTimeOffsetMs + promoInfo.durationMs
    }

    private fun isInPromoBreak(playheadMs: Long, promoBreakInfo: AdBreakInfo): Boolean {
        return promoBreakInfo.adBreakStartTimeOffsetMs <= playheadMs
                && playheadMs < promoBreakInfo.adBreakStartTimeOffsetMs + promoBreakInfo.durationMs
    }

    /**
     * Runs on error and on STOPPING. It clears all promo state so the next LOADED starts from the
     * first break again, stops the progress thread and unregisters the foreground callback that
     * init registered.
     */
    private fun releaseSession() {
        activePromoInfo = null
        activePromoBreakInfo = null
        previousActivePromoBreakTimeOffset = -1.0
        isPromoBreakStarted = false
        isPromoStarted = false
        internalPlayerContext = PlayerContext.MAIN
        stopPromoPlaybackProgressReporting()
        AppProcessLifecycleObserver.unregisterAppLifecycleEventCallback(appLifecycleEventCallback)
    }

    /**
     * A new thread is made for each break, and HandlerThread.getLooper waits until the started
     * thread has its looper. Without listeners the handler stays null, and progress updates are
     * skipped through the safe calls.
     */
    private fun startPromoPlaybackProgressReporting() {
        if (adEventListener != null || adListeners.isNotEmpty()) {
            promoPlaybackProgressHandlerThread = HandlerThread(
                    PromoPlaybackProgressHandler::class.java.simpleName,
                    Process.THREAD_PRIORITY_BACKGROUND)
            promoPlaybackProgressHandlerThread?.start()
            promoPlaybackProgressHandler = promoPlaybackProgressHandlerThread?.looper?.let {
                PromoPlaybackProgressHandler(it)
            }
        }
    }

    private fun stopPromoPlaybackProgressReporting() {
        // quit drops pending messages, including a delayed re-post from a paused tick.
        if (promoPlaybackProgressHandlerThread?.isAlive() == true) {
            promoPlaybackProgressHandlerThread?.quit()
        }
        promoPlaybackProgressHandlerThread = null
        promoPlaybackProgressHandler = null
    }

    /**
     * Declared after init, so it is initialized only once init has run; init does not read it.
     */
    override val adListeners = mutableListOf<WeakReference<AdEventListener>>()

    /**
     * Holds a caller's listener weakly and rewrites only progress; every other callback passes
     * through unchanged, and all of them do nothing once the listener has been collected.
     */
    private class PlayerListenerProxy(val playerListener: WeakReference<Player.Listener>,
                                              val promoDuration: Long,
                                              val promoBreakInfoList:  List<AdBreakInfo>) : Player.Listener{

        // Example: if breaks totalling 15000 ms lie before a raw playhead of 40000 and all breaks
        // total 20000, a 200000 window is reported as 25000 of 180000. The total is the value
        // captured when this proxy was registered.
        override fun onProgressUpdate(currentTimeInWindowMs: Long, currentWindowDurationMs: Long) {
            val currentTimeInWindowPromoDuration  = advertBreakDurationsPriorTo(
                    currentTimeInWindowMs, promoBreakInfoList)
            var newCurrentTimeInWindow = currentTimeInWindowMs - currentTimeInWindowPromoDuration
            if (newCurrentTimeInWindow < 0) { newCurrentTimeInWindow = 0 }
            val newCurrentWindowDuration = currentWindowDurationMs - promoDuration
            playerListener.get()?.onProgressUpdate(newCurrentTimeInWindow, newCurrentWindowDuration)
        }

        override fun onStreamEnded() {
            playerListener.get()?.onStreamEnded()
        }

        override fun onActiveTrackVariantChanged(variantInfo: TrackVariantInfo) {
            playerListener.get()?.onActiveTrackVariantChanged(variantInfo)
        }

        override fun onError(error: Error) {
            playerListener.get()?.onError(error)
        }

        override fun onPlayerViewAvailable(playerView: FrameLayout) {
            playerListener.get()?.onPlayerViewAvailable(playerView)
        }

        override fun onStateChange(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {
            playerListener.get()?.onStateChange(playbackState, bufferingState, seekingState)
        }

        override fun onEventReceived(streamTimelineEvent: StreamTimelineEvent, suggestedAction: Action, streamTimelineMetadata: StreamTimelineMetadata?) {
            playerListener.get()?.onEventReceived(streamTimelineEvent, suggestedAction, streamTimelineMetadata)
        }
    }

}
