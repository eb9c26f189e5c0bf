/*
 * Presents a Google Cast session as a local AdComposedPlayer by forwarding commands to a
 * CastPlayerAdapter and turning that adapter's callbacks into player state for weakly held
 * listeners. Both callback paths, remote media events and generic player events, go through
 * setPlayerState, which notifies listeners and then replaces the cached PlayerStateInfo read by
 * the state getters. Receiver ad messages reach handleReceiverMessagesForPlayback, which rebuilds
 * adBreaks from AD_BREAKS and forwards the other ad messages to ad listeners. For VOD, adBreaks
 * drives the arithmetic that removes ad time from reported positions and durations and adds it
 * back before a seek is sent. The top-level helpers decode the receiver's untyped JSON maps into
 * ad models and do that timeline arithmetic.
 */
package com.ixletor.vstb7.cast

import android.graphics.Bitmap
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.ixletor.vstb7.cast.internal.CastPlayerAdapter
import com.ixletor.vstb7.cast.model.CastAsset
import com.ixletor.vstb7.cast.model.MessageName
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.ixletor.vstb7.player.ad.AdContentTimePosition
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdProgressInfo
import com.ixletor.vstb7.player.ad.om.OpenMeasurementEventObserver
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
import com.ixletor.vstb7.player.model.TIME_UNSET
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import java.lang.ref.WeakReference
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

/**
 * Computes total advert time in [timeline] (seek bar) prior to playhead time (`positionMs`)
 *
 * @param positionMs the playhead time position
 * @param timeline the list of adverts
 */
internal fun advertBreakDurationsPriorTo(positionMs: Long, timeline: List<AdInfo>): Long =
    timeline.fold(0.0) { priorDurations, adBreak ->
        if ((adBreak.adStartTimeOffsetMs + adBreak.durationMs) <= positionMs) priorDurations + adBreak.durationMs else priorDurations
    }.let { priorDurations ->
        priorDurations + timeline.fold(0.0) { accumulatedPositionWithin, adBreak ->
            if (!isInAdvertBreak(positionMs, adBreak)) {
                // The playhead is outside this break, so nothing is added for it.
                accumulatedPositionWithin
            } else {
                // Inside a break the part already played is added, so the content position stays
                // at the break's start: with a 30000 ms break at 60000 and a 15000 ms break at
                // 300000, position 310000 gives 30000 + 10000 = 40000 and a content time of
                // 270000, the same as at 300000.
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
 * Maps a content position (ads excluded) to the receiver's timeline (ads included).
 */
private fun positionWithAdvertBreaks(contentPositionMs: Long, timeline: List<AdInfo>): Long =
    timeline.sortedBy { it.adStartTimeOffsetMs }.fold(contentPositionMs.toDouble()) { positionMs, adBreak ->
        if (adBreak.adStartTimeOffsetMs < positionMs) positionMs + adBreak.durationMs else positionMs
    }.toLong()

/**
 * Numbers in the receiver's untyped JSON map arrive as Double, so counts are converted with toInt
 * and times stay Double; a missing key or a value of another type makes its cast throw.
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
 * Every element must be a map; the result keeps the receiver's order, which the AD_BREAKS handler
 * stores as it is.
 */
internal fun List<*>.toAdInfo(): List<AdInfo> {
    val list = mutableListOf<AdInfo>()
    forEach {
        list.add((it as Map<*, *>).toAdInfo())
    }
    return list
}

/**
 * Expects the same map layout as the adBreakInfo entry read by Map.toAdInfo.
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
 * Matching is exact and case-sensitive, so "Preroll" or any other text maps to UNKNOWN.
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
    // When the ad carries no break info, the break duration and ad count fall back to 0.
    val advertDuration = adInfo.adBreakInfo?.durationMs?.toLong() ?: 0L
    val totalAdvertCount = adInfo.adBreakInfo?.totalAds ?: 0

    // Times are truncated to whole milliseconds: a progress of 12345.9 becomes 12345.
    return AdProgressInfo(
            advertBreakDuration = advertDuration,
            advertsInBreak = totalAdvertCount,
            currentAdvertInBreak = adInfo.sequence,
            currentAdvertDuration = adInfo.durationMs.toLong(),
            currentAdvertProgress = progress.toLong()
    )
}

/**
 * CastManager builds one of these for a connected CastSession and disposes it when that session is
 * replaced or ends while disconnecting; the session is handed straight to the CastPlayerAdapter.
 */
class CastPlayer(private val currentCastSession: CastSession, private val logger: Logger) : AdComposedPlayer {

    /**
     * Receives two families of codes, CAST_EV_* values from the remote media client and
     * PlayerAdapter EV_* values; codes not matched in either when are ignored without a state
     * change.
     */
    private val playerAdapterListener = object : CastPlayerAdapter.RemoteMediaEventListener {
        override fun onRemoteMediaEvent(event: Int, lArg1: Long, lArg2: Long, lArg3: Long, sArg1: String, sArg2: String) {

            logger.trace { "Remote event: $event" }

            when (event) {
                // The end of buffering is reported as playing, the same as a start.
                CastPlayerAdapter.CAST_EV_STARTED, CastPlayerAdapter.CAST_EV_BUFFERING_END -> setPlayerState(PlaybackState.STARTED, BufferingState.INACTIVE, SeekingState.INACTIVE)
                CastPlayerAdapter.CAST_EV_PAUSED -> setPlayerState(PlaybackState.PAUSED, BufferingState.INACTIVE, SeekingState.INACTIVE)
                // The state change to IDLE is sent before onStreamEnded. CAST_EV_IDLE reaches the same
                // state without the stream-ended callback.
                CastPlayerAdapter.CAST_EV_ENDED -> setPlayerState(PlaybackState.IDLE, BufferingState.INACTIVE, SeekingState.INACTIVE).also {
                    // also runs after setPlayerState has returned, so currentState is already IDLE
                    // when listeners get onStreamEnded.
                    forEachListener { it.onStreamEnded() }
                }
                CastPlayerAdapter.CAST_EV_IDLE -> setPlayerState(PlaybackState.IDLE, BufferingState.INACTIVE, SeekingState.INACTIVE)
                // Buffering keeps the playback state STARTED and only sets the buffering flag.
                CastPlayerAdapter.CAST_EV_BUFFERING_START -> setPlayerState(PlaybackState.STARTED, BufferingState.ACTIVE, SeekingState.INACTIVE)
                CastPlayerAdapter.CAST_EV_LOADING -> setPlayerState(PlaybackState.LOADING, BufferingState.INACTIVE, SeekingState.INACTIVE)
            }
        }

        // Errors are forwarded without touching currentState, so the last reported state stays in
        // place.
        override fun onError(error: Error) {
            forEachListener { it.onError(error) }
        }

        override fun onEvent(event: Int, lArg1: Long, lArg2: Long, lArg3: Long, sArg1: String, sArg2: String) {

            logger.trace { "Event type: $event" }

            when (event) {
                PlayerAdapter.EV_PLAYBACK_IDLE, PlayerAdapter.EV_PLAYBACK_DISPOSED -> setPlayerState(PlaybackState.IDLE, BufferingState.INACTIVE, SeekingState.INACTIVE)
                // READY maps to LOADED, the only path in this class that produces LOADED.
                PlayerAdapter.EV_PLAYBACK_READY -> setPlayerState(PlaybackState.LOADED, BufferingState.INACTIVE, SeekingState.INACTIVE)
                PlayerAdapter.EV_PLAYBACK_RENDER_START, PlayerAdapter.EV_PLAYBACK_BUFFERING_END, PlayerAdapter.EV_PLAYBACK_SEEK_END -> setPlayerState(PlaybackState.STARTED, BufferingState.INACTIVE, SeekingState.INACTIVE)
                PlayerAdapter.EV_PLAYBACK_RENDER_PROGRESS -> {
                    // Progress update: ad time is taken out of the reported position and duration
                    timeInWindowMs = lArg1
                    // lArg2 carries the window duration and lArg3 the epoch time; all three fields
                    // are stored before listeners run, so getters read inside onProgressUpdate
                    // already see the new values.
                    windowDurationMs = lArg2
                    epochTimeMs = lArg3
                    forEachListener {
                        // Ad time is removed here whether or not the stream is live, and the break
                        // list is copied for each listener before the arithmetic.
                        val timeWithoutAds = timeInWindowMs - advertBreakDurationsPriorTo(lArg1, adBreaks.toList())
                        // A negative result is clamped to 0, and the duration loses the total ad
                        // time: a 1800000 ms window with 45000 ms of ads reports 1755000.
                        it.onProgressUpdate(if (timeWithoutAds < 0L) 0L else timeWithoutAds, windowDurationMs - vodSessionAdsDuration)
                    }
                }
                // The end of rendering yields STOPPING, not IDLE; IDLE follows only if an idle or
                // disposed event arrives later.
                PlayerAdapter.EV_PLAYBACK_RENDER_ENDED -> setPlayerState(PlaybackState.STOPPING, BufferingState.INACTIVE, SeekingState.INACTIVE)
                PlayerAdapter.EV_PLAYBACK_BUFFERING_START -> setPlayerState(PlaybackState.STARTED, BufferingState.ACTIVE, SeekingState.INACTIVE)
                // Seeking is reported as playing with the seeking flag set; SEEK_END clears it
                // again through the STARTED case.
                PlayerAdapter.EV_PLAYBACK_SEEK_START -> setPlayerState(PlaybackState.STARTED, BufferingState.INACTIVE, SeekingState.ACTIVE)
            }
        }
    }

    /**
     * Only setPlayerState replaces this, so it always holds the last combination sent to
     * listeners.
     */
    private var currentState = PlayerStateInfo(PlaybackState.IDLE, BufferingState.INACTIVE, SeekingState.INACTIVE)

    /**
     * Property initializers run in declaration order, so playerAdapterListener must stay above
     * this line or a null listener would be passed in.
     */
    private val castPlayerAdapter = CastPlayerAdapter(currentCastSession, playerAdapterListener, logger)

    /**
     * The list is copied to an array first, so a listener that adds or removes listeners inside
     * its callback does not disturb the loop; cleared references are skipped.
     */
    private fun forEachListener(action: (listener: Player.Listener) -> Unit) {
        listeners.toTypedArray().forEach {
            it.get()?.run {
                action(this)
            }
        }
    }

    /**
     * Compares with equals against live referents only, so a null argument or a collected listener
     * never counts as registered.
     */
    private fun isAuxiliaryPlayerListenerRegistered(listener: Player.AuxiliaryListener?): Boolean {
        auxiliaryListeners.forEach {
            val registeredListener = it.get()
            if (registeredListener != null && registeredListener == listener)
                return true
        }

        return false
    }

    /**
     * The same check for main listeners, which keeps addListener from storing one listener twice.
     */
    private fun isPlayerListenerRegistered(listener: Player.Listener?): Boolean {
        listeners.forEach {
            val registeredListener = it.get()
            if (registeredListener != null && registeredListener == listener)
                return true
        }

        return false
    }

    /**
     * Listeners are notified before currentState is replaced, so reading playbackState inside
     * onStateChange returns the previous value; repeated identical states are still reported.
     */
    private fun setPlayerState(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {
        val newState = PlayerStateInfo(playbackState, bufferingState, seekingState)

        forEachListener { it.onStateChange(playbackState, bufferingState, seekingState) }

        currentState = newState
    }

    /**
     * The adapter is disposed before listeners hear the error, and currentState is left as it was.
     */
    override fun abort(error: Error) {
        castPlayerAdapter.dispose()
        forEachListener { it.onError(error) }
    }

    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {
        return castPlayerAdapter.activeTrackVariant(type)
    }

    override fun addAuxiliaryListener(listener: Player.AuxiliaryListener) {
        if (!isAuxiliaryPlayerListenerRegistered(listener)) {
            auxiliaryListeners.add(WeakReference(listener))
        }
    }

    /**
     * A listener already present by equals is not added again, so it receives each callback once.
     */
    override fun addListener(listener: Player.Listener) {
        if (!isPlayerListenerRegistered(listener)) {
            listeners.add(WeakReference(listener))
        }
    }

    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        return castPlayerAdapter.availableTrackVariants(type)
    }

    /**
     * Not part of the Player interface; CastManager calls it when the session is replaced or ends.
     * Listeners stay registered.
     */
    fun dispose() {
        castPlayerAdapter.dispose()
    }

    override var audioVolume: Float
        get() = castPlayerAdapter.audioVolume
        set(value) {
            castPlayerAdapter.setAudioVolume(value)
        }

    /**
     * Mute is derived, not stored: it reads true only at a volume of exactly 0.0f, and unmuting
     * sets 1.0f, so a volume of 0.4 that is muted and unmuted comes back as 1.0.
     */
    override var audioVolumeMuted: Boolean
        get() = castPlayerAdapter.audioVolume == 0.0f
        set(value) {
            if (value) {
                playerAdapter.setAudioVolume(0.0f)
            } else {
                playerAdapter.setAudioVolume(1.0f)
            }
        }

    override val bufferingState: BufferingState
        get() = currentState.bufferingState

    override val captionSettingsSelector: CaptionSettingsSelector?
        get() = castPlayerAdapter.captionSettingSelector

    override val contentURL: String
        get() = castPlayerAdapter.contentURL

    /**
     * Updated only by render progress events, so it stays TIME_UNSET until the first one arrives.
     */
    override val currentEpochTimeMs: Long
        get() = epochTimeMs

    override val currentOffsetFromLiveEdgeMs: Long
        get() = offsetFromLiveEdgeMs

    /**
     * For VOD the ad time before the playhead is removed and the result clamped at 0; live
     * positions are returned unchanged.
     */
    override val currentTimeInWindowMs: Long
        get() = if (!isLive) {
            val timeWithoutAds = timeInWindowMs - advertBreakDurationsPriorTo(timeInWindowMs, adBreaks.toList())
            if (timeWithoutAds < 0L) 0L else timeWithoutAds
        } else {
            timeInWindowMs
        }

    /**
     * For VOD the summed ad time from the last AD_BREAKS message is subtracted; before any such
     * message that sum is 0.
     */
    override val currentWindowDurationMs: Long
        get() = if (!isLive) windowDurationMs - vodSessionAdsDuration else windowDurationMs

    override fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit) {
    }

    /**
     * A new default PlaybackProperties is built on every read.
     */
    override val playbackProperties: PlaybackProperties
        get() = PlaybackProperties()

    override val playbackState: PlaybackState
        get() = currentState.playbackState

    override var playbackRateFactor: Float
        get() = castPlayerAdapter.playbackRate
        set(rateFactor) {
            castPlayerAdapter.setPlaybackRate(rateFactor)
        }

    override val playerAdapter: PlayerAdapter
        get() = castPlayerAdapter

    override val playerContext: PlayerContext
        get() = castPlayerAdapter.playerContext

    override val playerView: FrameLayout?
        get() = castPlayerAdapter.playerView

    override val subtitleView: FrameLayout?
        get() = castPlayerAdapter.subtitleView

    /**
     * Setting null is ignored and leaves the earlier preference in place; otherwise the array goes
     * to the adapter.
     */
    override var preferredAudioMimeTypes: Array<String>?
        get() = playerAdapter.getPreferredMimeTypes(TrackVariantInfo.Type.AUDIO)
        set(value) {
            if (value != null) {
                playerAdapter.setPreferredMimeTypes(TrackVariantInfo.Type.AUDIO, value)
            }
        }

    override var preferredVideoMimeTypes: Array<String>?
        get() = playerAdapter.getPreferredMimeTypes(TrackVariantInfo.Type.VIDEO)
        set(value) {
            if (value != null) {
                playerAdapter.setPreferredMimeTypes(TrackVariantInfo.Type.VIDEO, value)
            }
        }

    /**
     * No local player object backs a Cast session, so this is always null.
     */
    override val rawPlayer: Any?
        get() = null

    override val seekingState: SeekingState
        get() = currentState.seekingState

    override val mediaSessionToken: MediaSessionCompat.Token?
        get() = castPlayerAdapter.mediaSessionToken

    /**
     * CastManager calls this with the decoded payload for ad messages and with the failure value
     * for message names it does not handle itself; names not matched here are dropped.
     */
    internal fun handleReceiverMessagesForPlayback(messageName: MessageName, messagePayload: Any? = null) {
        when (messageName) {
            MessageName.AD_BREAKS -> {
                // Each AD_BREAKS message replaces adBreaks and recomputes vodSessionAdsDuration.
                messagePayload?.let {
                    // The payload must be a list of ad maps, otherwise the cast throws.
                    val adInfos = (it as List<*>).toAdInfo()
                    adBreaks.clear()
                    vodSessionAdsDuration = 0L
                    for (adInfo in adInfos) {
                        adBreaks.add(adInfo)
                        // Each duration is truncated before summing, so two ads of 15000.7 ms add
                        // up to 30000, not 30001.
                        vodSessionAdsDuration += adInfo.durationMs.toLong()
                    }
                    logger.debug { "Ad Breaks: $adInfos" }
                }
            }
            // Unlike AD_START and AD_END, break start and end notify listeners even without a
            // payload, passing null break info.
            MessageName.AD_BREAK_START -> {
                val currentAdBreakInfo = messagePayload?.let {
                    return@let (it as Map<*, *>).toAdBreakInfo()
                }
                logger.debug { "Ad Break Started: $currentAdBreakInfo" }
                // The single adEventListener is told first, then each entry reached by
                // forEachAdListener.
                adEventListener?.onAdBreakStart(currentAdBreakInfo)
                forEachAdListener { it.onAdBreakStart(currentAdBreakInfo) }
            }
            MessageName.AD_START -> {
                val currentAdInfo = messagePayload?.let {
                    return@let (it as Map<*, *>).toAdInfo()
                }
                currentAdInfo?.let {
                    logger.debug { "Ad Started: $currentAdInfo" }
                    adEventListener?.onAdStart(currentAdInfo)
                    forEachAdListener { it.onAdStart(currentAdInfo) }
                }

            }
            // Progress is converted by Map.toAdProgressInfo and dropped without notice when there
            // is no payload.
            MessageName.AD_PROGRESS_UPDATE -> {
                val progressInfo = messagePayload?.let {
                    return@let (it as Map<*, *>).toAdProgressInfo()
                }
                progressInfo?.let {
                    logger.debug { "Ad Progress Update: $progressInfo" }
                    adEventListener?.onAdPlaybackProgress(progressInfo)
                    forEachAdListener { it.onAdPlaybackProgress(progressInfo) }
                }
            }
            MessageName.AD_END -> {
                val currentAdInfo = messagePayload?.let {
                    return@let (it as Map<*, *>).toAdInfo()
                }
                currentAdInfo?.let {
                    logger.debug { "Ad Ended: $currentAdInfo" }
                    adEventListener?.onAdEnd(currentAdInfo)
                    forEachAdListener { it.onAdEnd(currentAdInfo) }
                }
            }
            MessageName.AD_BREAK_END -> {
                val currentAdBreakInfo = messagePayload?.let {
                    return@let (it as Map<*, *>).toAdBreakInfo()
                }
                logger.debug { "Ad Break Ended: $currentAdBreakInfo" }
                adEventListener?.onAdBreakEnd(currentAdBreakInfo)
                forEachAdListener { it.onAdBreakEnd(currentAdBreakInfo) }
            }
            MessageName.AD_ERROR -> {
                // The payload must be a non-null Error; anything else makes the cast throw before
                // any listener is told.
                adEventListener?.onAdError(messagePayload!! as Error)
                forEachAdListener { it.onAdError(messagePayload!! as Error) }
            }
            else -> {}
        }
    }

    override val isLive: Boolean
        get() = castPlayerAdapter.isLive

    override val isPlayingAd: Boolean
        get() = castPlayerAdapter.isPlayingAd

    override fun load() {
        castPlayerAdapter.load()
    }

    fun loadMedia(castAsset: CastAsset, mediaMetadata: MediaMetadata) {
        castPlayerAdapter.loadMedia(castAsset, mediaMetadata)
    }

    override fun pause() {
        castPlayerAdapter.pause()
    }

    override fun play() {
        castPlayerAdapter.play()
    }

    /**
     * Removes the given listener and, in the same pass, every entry whose referent has been
     * collected.
     */
    override fun removeAuxiliaryListener(listener: Player.AuxiliaryListener) {
        var listenerRefToRemove = auxiliaryListeners.filter {
            (it.get() == null || it.get() == listener)
        }

        auxiliaryListeners.removeAll(listenerRefToRemove)
    }

    /**
     * Removes the given main listener together with every collected entry.
     */
    override fun removeListener(listener: Player.Listener) {
        var listenerRefToRemove = listeners.filter {
            (it.get() == null || it.get() == listener)
        }

        listeners.removeAll(listenerRefToRemove)
    }

    override fun seek(seekPoint: Long, seekPreference: SeekPreference?) {
        // The receiver's timeline includes ads, so ad time before the target is added back
        val seekPointWithAds = if (!isLive) {
            // Ad time is taken from before the target. For example, with 30000 of ads before
            // the target, seek(900000) sends 930000.
            positionWithAdvertBreaks(seekPoint, adBreaks.toList())
        } else {
            // Live positions are sent as given, with no ad adjustment.
            seekPoint
        }
        // The preference is only logged and never passed on to the adapter.
        seekPreference?.let {
            logger.warn { "SeekPreferences are not applicable for casting." }
        }
        castPlayerAdapter.seek(seekPointWithAds)
    }

    override fun seekBack() {
        castPlayerAdapter.seekBack()
    }

    override fun seekForward() {
        castPlayerAdapter.seekForward()
    }

    override fun seekToLiveEdge() {
        castPlayerAdapter.seekToLiveEdge()
    }

    override fun send(streamTimelineEvent: StreamTimelineEvent, suggestedAction: Action, streamTimelineMetadata: StreamTimelineMetadata?) {
    }

    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        castPlayerAdapter.setPreferredBitrateThresholds(maxBitrate, minBitrate)
    }

    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        castPlayerAdapter.setPreferredPeakBitrateThreshold(type, peakBitrate)
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        castPlayerAdapter.setPreferredTrackVariant(type, variantInfo)
    }

    override fun stop() {
        castPlayerAdapter.stop()
    }

    /**
     * Holds the ad list from the latest AD_BREAKS message; position getters, progress updates and
     * seek all read it, copying it first with toList.
     */
    val adBreaks = mutableListOf<AdInfo>()
    /**
     * Sum of the truncated ad durations in adBreaks, kept in step by the AD_BREAKS handler.
     */
    internal var vodSessionAdsDuration: Long = 0L

    // TIME_UNSET marks a time that is not yet known
    private var timeInWindowMs: Long = TIME_UNSET
    private var windowDurationMs: Long = TIME_UNSET
    private var offsetFromLiveEdgeMs: Long = TIME_UNSET
    private var epochTimeMs: Long = TIME_UNSET

    override val adListeners: MutableList<WeakReference<AdEventListener>> = mutableListOf()
    override var resizeMode: ResizeMode = ResizeMode.FIT

    override var drmDelegate: DRMDelegate? = null

    /**
     * Immutable snapshot of the three states; setPlayerState swaps in a new one rather than
     * changing fields.
     */
    data class PlayerStateInfo(val playbackState: PlaybackState, val bufferingState: BufferingState, val seekingState: SeekingState)

    override var adEventListener: AdEventListener? = null
    override val adPlayerViews: List<FrameLayout>? = null
    override var omEventObserver: OpenMeasurementEventObserver? = null
    /**
     * The value is kept here and pushed to the adapter on every assignment, even when unchanged.
     */
    override var subtitleBottomMarginPosition: Int = 0
        set(value) {
            field = value
            castPlayerAdapter.setSubtitleBottomMarginPosition(value)
        }
    /**
     * Weak references keep registration from holding listeners alive; a collected entry stays in
     * the list until a removal call prunes it.
     */
    private val listeners = mutableListOf<WeakReference<Player.Listener>>()
    private val auxiliaryListeners = mutableListOf<WeakReference<Player.AuxiliaryListener>>()
}
