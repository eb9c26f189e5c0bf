/*
 * Implements the main player by wrapping a lazily created PlayerAdapter and a state machine that
 * tracks playback, buffering and seeking values together. User commands such as load, play, pause
 * and seek, and playback events that the adapter reports through onEvent and onError, are all
 * turned into events and passed to send. send applies the state-machine transition under a mutex
 * inside a coroutine on the main dispatcher and notifies weakly held listeners when the state
 * changes. Most playlist, track and view members forward straight to the adapter. Progress events
 * update the time fields and create a thumbnail preview once, and ready events sort the video
 * variants used by the frame processing offset monitor. App lifecycle callbacks pause video and
 * toggle the media session until the adapter reports disposal.
 */
package com.ixletor.vstb7.player.internal

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.om.OpenMeasurementEventObserver
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.drm.DRMKeyRequest
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.player.internal.exo.util.maxSupportedSecuredDecoders
import com.ixletor.vstb7.player.internal.preview.ThumbnailPreview
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.preview.ThumbnailPreviewConfig
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import com.ixletor.vstb7.security.checkSecurityPolicies
import com.ixletor.vstb7.util.AppLifecycleEventCallback
import com.ixletor.vstb7.util.AppProcessLifecycleObserver
import com.ixletor.vstb7.util.State
import com.ixletor.vstb7.util.StateMachine
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Property initializers and init blocks below run in declaration order, and several depend on it.
 * downloadID falls back to contentURL when it is not given. The optional listener is registered
 * weakly during construction, so the caller must keep its own strong reference to it.
 */
public class CorePlayer public constructor(
    playbackLooper: Looper? = null,
    public override val contentURL: String,
    mediaType: MediaType,
    licenseURL: String? = null,
    drmScheme: DRMScheme,
    downloadID: String = contentURL,
    internal val mediaPlaylistItems: List<MediaPlaylistItem>? = null,
    internal val appContext: Context,
    internal val playerLogger: Logger,
    userAgent: String? = null,
    public override val playbackProperties: PlaybackProperties = PlaybackProperties(),
    private val thumbnailPreviewURL: String? = null,
    private val maxConcurrentThumbnailDownloads: Int? = null,
    private val thumbnailPreviewConfig: ThumbnailPreviewConfig? = null,
    private val allowPlaybackOnInsecureDevice: Boolean,
    private val additionalSecurityPolicy: List<Int>,
    internal val repeatPlaybackOnStreamEnd: Boolean,
    networkStack: NetworkStack,
    mediaMetadata: MediaMetadata? = null,
    preferredAudioMimeTypes: Array<String>? = null,
    preferredVideoMimeTypes: Array<String>? = null,
    seekPreference: SeekPreference? = null,
    renderingView: View? = null,
    renderingSurface: Surface? = null,
    customHeaders: Map<String, String>? = null,
    audioPlayerProperties: AudioPlayerProperties? = null,
    listener: Player.Listener? = null
) : AdComposedPlayer,
    PlayerAdapter.Listener {

    // List of listeners registered for Player Events.
    internal val listeners = mutableListOf<WeakReference<Player.Listener>>()

    // List of listeners registered for Auxiliary Player Events.
    internal val auxiliaryListeners = mutableListOf<WeakReference<Player.AuxiliaryListener>>()

    // Scope of our CoroutineContext.
    private val corePlayerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Mutex for protecting against concurrent access.
    private val mutex = Mutex()

    // Concrete playerAdapter deferred from init block, to keep player initialization lazy.
    override val playerAdapter: PlayerAdapter by lazy(
        // The creator captures the constructor parameters and runs on first access. The state
        // machine initializer below reads playerAdapter, so the adapter is created while
        // CorePlayer is being constructed.
        PlayerAdapterCreator(
            playbackLooper,
            this,
            mediaType,
            licenseURL,
            drmScheme,
            downloadID,
            userAgent,
            networkStack,
            mediaMetadata,
            preferredAudioMimeTypes,
            preferredVideoMimeTypes,
            seekPreference,
            renderingView,
            renderingSurface,
            customHeaders,
            audioPlayerProperties
        )
    )

    /**
     * State machine, in charge of handling player event to correctly set state values.
     *
     * See [PlayerState] for the variation definition.
     * See [PlayerEvent] for the list of events that player can handle.
     * See [PlayerContext] for internal data collected from the playerAdapter that might be required for various
     * events processing.
     */
    private val stateMachine = StateMachine.create(PlayerContext(playerAdapter, listeners, playerLogger), playerStateMachine)

    /**
     * Every CorePlayer reports the MAIN context; it does not depend on the constructor arguments.
     */
    override val playerContext: com.ixletor.vstb7.player.model.PlayerContext =
        com.ixletor.vstb7.player.model.PlayerContext.MAIN

    override var adEventListener: AdEventListener? = null

    // List of registered ad event listeners (Used by AdComposedPlayer).
    override val adListeners = mutableListOf<WeakReference<AdEventListener>>()

    override val adPlayerViews: List<FrameLayout>?
        get() = playerAdapter.adPlayerViews

    override var audioVolume: Float
        get() = playerAdapter.audioVolume
        set(volume) {
            // A volume of exactly 0 goes through the mute path. For example, 0F sets
            // audioVolumeMuted, which writes 0F to the adapter, while 0.4F is written directly.
            if (volume == 0F) {
                audioVolumeMuted = true
            } else {
                playerAdapter.setAudioVolume(volume)
            }
        }

    /**
     * The getter reports muted whenever the adapter volume is exactly 0, whichever path set it.
     */
    override var audioVolumeMuted: Boolean
        get() = playerAdapter.audioVolume == 0F
        set(value) {
            // Unmuting always writes full volume 1F. Any level that was set before muting is not
            // restored.
            if (value) {
                playerAdapter.setAudioVolume(0F)
            } else {
                // Should we backup the volume and resume to the previous state?
                playerAdapter.setAudioVolume(1F)
            }
        }

    /**
     * Reads the first active value of the BUFFERING container in the current state. requireNotNull
     * throws IllegalArgumentException if the container is missing, and the cast throws if that
     * value is not a BufferingState.
     */
    override val bufferingState: BufferingState
        get() = requireNotNull(currentState.valueMap[PlayerState.BUFFERING]) { "bufferingState cannot be null" }
            .activeValues()[0] as BufferingState

    override val captionSettingsSelector: CaptionSettingsSelector?
        get() = playerAdapter.captionSettingSelector

    /**
     * These four time fields stay at C.TIME_UNSET until the first EV_PLAYBACK_RENDER_PROGRESS
     * event assigns them in onEvent.
     */
    override var currentTimeInWindowMs: Long = C.TIME_UNSET

    override var currentEpochTimeMs: Long = C.TIME_UNSET

    override var currentWindowDurationMs: Long = C.TIME_UNSET

    override var currentOffsetFromLiveEdgeMs: Long = C.TIME_UNSET

    /**
     * Assigning an empty list is ignored. Once cue points are set, they cannot be cleared back to
     * empty through this setter.
     */
    override var cuePoints: List<Long> = emptyList<Long>()
        set(value) {
            if (value.isNotEmpty()) {
                field = value
            }
        }

    override val currentMediaPlaylistItem: MediaPlaylistItem?
        get() = playerAdapter.currentMediaPlaylistItem

    override val currentMediaPlaylistItemIndex: Int
        get() = playerAdapter.currentMediaPlaylistItemIndex

    override var drmDelegate: DRMDelegate? = null

    override var omEventObserver: OpenMeasurementEventObserver? = null

    /**
     * Same lookup as bufferingState, but it reads the PLAYBACK container.
     */
    override val playbackState: PlaybackState
        get() = requireNotNull(currentState.valueMap[PlayerState.PLAYBACK]) { "playbackState cannot be null" }
            .activeValues()[0] as PlaybackState

    override val playerView: FrameLayout?
        get() = playerAdapter.playerView

    override var preferredAudioMimeTypes: Array<String>?
        get() = playerAdapter.getPreferredMimeTypes(TrackVariantInfo.Type.AUDIO)
        set(value) {
            // A null assignment is ignored, so the adapter keeps its previous audio preference.
            if (value != null) {
                playerAdapter.setPreferredMimeTypes(TrackVariantInfo.Type.AUDIO, value)
            }
        }

    override var preferredVideoMimeTypes: Array<String>?
        get() = playerAdapter.getPreferredMimeTypes(TrackVariantInfo.Type.VIDEO)
        set(value) {
            // A null assignment is ignored here too, leaving the video preference unchanged.
            if (value != null) {
                playerAdapter.setPreferredMimeTypes(TrackVariantInfo.Type.VIDEO, value)
            }
        }

    override val rawPlayer: Any?
        get() = playerAdapter.rawPlayer

    override var resizeMode: ResizeMode
        get() = playerAdapter.resizeMode
        set(value) {
            playerAdapter.setResizeMode(value)
        }

    /**
     * Same lookup as bufferingState, but it reads the SEEKING container.
     */
    override val seekingState: SeekingState
        get() = requireNotNull(currentState.valueMap[PlayerState.SEEKING]) { "seekingState cannot be null" }
            .activeValues()[0] as SeekingState

    /**
     * The getter returns the stored field rather than asking the adapter. The value is only
     * correct if every change goes through this setter.
     */
    override var subtitleBottomMarginPosition: Int = 0
        set(value) {
            // The value is stored before it is forwarded, so the getter matches what the adapter
            // was last given.
            field = value
            playerAdapter.setSubtitleBottomMarginPosition(value)
        }

    override val subtitleView: FrameLayout?
        get() = playerAdapter.subtitleView

    /**
     * This runs after stateMachine is initialized, so playerAdapter has already been created by
     * then.
     */
    init {
        listener?.let {
            addListener(it)
        }
    }

    // Current state of the player, initially EMPTY.
    private var currentState = synchronized(this) {
        // Computes the starting state with one transition from STATE_EMPTY. Every later change to
        // currentState goes through send.
        stateMachine.transition(State.STATE_EMPTY, "")
    }

    init {
        playerLogger.trace { "currentState = $currentState" }
    }

    override fun addMediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem) {
        playerAdapter.addMediaPlaylistItem(mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>) {
        playerAdapter.addMediaPlaylistItems(mediaPlaylistItems)
    }

    override fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        playerAdapter.addMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) {
        playerAdapter.addMediaPlaylistItems(index, mediaPlaylistItems)
    }

    override fun clearMediaPlaylist() {
        playerAdapter.clearMediaPlaylist()
    }

    /**
     * Does not touch playerAdapter, so it can be called before the adapter is used. Decoder query
     * failures propagate as DecoderQueryException.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getMaxSupportedSecuredDecoderInstances(
        mimeType: String,
        tunnelingMode: Boolean
    ): Int {
        return maxSupportedSecuredDecoders(mimeType, tunnelingMode)
    }

    override fun getMediaPlaylistItemAt(index: Int): MediaPlaylistItem? {
        return playerAdapter.getMediaPlaylistItemAt(index)
    }

    override val mediaPlaylistItemCount: Int
        get() = playerAdapter.mediaPlaylistItemCount

    override val nextMediaPlaylistItemIndex: Int
        get() = playerAdapter.nextMediaPlaylistItemIndex

    /**
     * The getter declares InterruptedException for Java callers. Reading and writing both go
     * straight to the adapter.
     */
    @get:Throws(InterruptedException::class)
    override var playbackRateFactor: Float
        get() = playerAdapter.playbackRate
        set(rateFactor) {
            playerAdapter.setPlaybackRate(rateFactor)
        }

    override val previousMediaPlaylistItemIndex: Int
        get() = playerAdapter.previousMediaPlaylistItemIndex

    override fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit) {
        // Does nothing until onEvent has created the preview. In that case thumbnailHandler is
        // never invoked.
        if (this::thumbnailPreview.isInitialized) {
            thumbnailPreview.getThumbnail(positionMs, thumbnailHandler)
        }
    }

    override fun hasNextMediaPlaylistItem(): Boolean {
        return playerAdapter.hasNextMediaPlaylistItem()
    }

    override fun hasPreviousMediaPlaylistItem(): Boolean {
        return playerAdapter.hasPreviousMediaPlaylistItem()
    }

    override val isLive: Boolean
        get() = playerAdapter.isLive

    override val isPlayingAd: Boolean
        get() = playerAdapter.isPlayingAd

    override fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) {
        return playerAdapter.moveMediaPlaylistItem(currentIndex, newIndex)
    }

    override fun removeMediaPlaylistItem(index: Int) {
        playerAdapter.removeMediaPlaylistItem(index)
    }

    override fun removeMediaPlaylistItems(fromIndex: Int, toIndex: Int) {
        playerAdapter.removeMediaPlaylistItems(fromIndex, toIndex)
    }

    override fun replaceMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        playerAdapter.replaceMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        playerAdapter.seekTo(mediaItemIndex, positionMs)
    }

    override fun seekToNextMediaPlaylistItem() {
        playerAdapter.seekToNextMediaPlaylistItem()
    }

    override fun seekToPreviousMediaPlaylistItem() {
        playerAdapter.seekToPreviousMediaPlaylistItem()
    }

    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        playerAdapter.setPreferredBitrateThresholds(maxBitrate, minBitrate)
    }

    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        playerAdapter.setPreferredPeakBitrateThreshold(type, peakBitrate)
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        playerAdapter.setPreferredTrackVariant(type, variantInfo)
    }

    override fun setRepeatMode(enableRepeatMode: Boolean, repeatTimeline: Boolean) {
        playerAdapter.setRepeatMode(enableRepeatMode, repeatTimeline)
    }

    override fun setShuffleMode(enableShuffleMode: Boolean, shuffledIndices: IntArray?, randomSeed: Long?) {
        playerAdapter.setShuffleMode(enableShuffleMode, shuffledIndices, randomSeed)
    }

    override fun updateMediaMetadata(mediaMetadata: MediaMetadata) {
        playerAdapter.updateMediaMetadata(mediaMetadata)
    }

    /**
     * Abort goes through the state machine like other user commands, carrying the error with the
     * event.
     */
    override fun abort(error: Error) {
        send(UserEvent.Abort(error))
    }

    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {
        return playerAdapter.activeTrackVariant(type)
    }

    /**
     * Stored as a weak reference. Adding the same listener twice stores two entries, and it is
     * then notified twice.
     */
    override fun addAuxiliaryListener(listener: Player.AuxiliaryListener) {
        auxiliaryListeners.add(WeakReference(listener))
    }

    override fun addListener(listener: Player.Listener) {
        listeners.add(WeakReference(listener))
    }

    /**
     * Returns the adapter's variants without sorting; the VFPO monitor sorts its own copy.
     */
    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        return playerAdapter.availableTrackVariants(type)
    }

    /**
     * The security check runs before the event is sent. On failure, listeners receive onError
     * directly and no Load event reaches the state machine.
     */
    override fun load() {
        checkForJailbreak()?.let { error ->
            for (listener in listeners.toMutableList()) {
                listener.get()?.onError(error)
            }
        } ?: run {
            send(UserEvent.Load)
        }
    }

    override fun pause() {
        send(UserEvent.Pause)
    }

    override fun play() {
        checkForJailbreak()?.let { error ->
            for (listener in listeners.toMutableList()) {
                listener.get()?.onError(error)
            }
        } ?: run {
            send(UserEvent.Play)
        }
    }

    /**
     * Removes every entry for this listener and also prunes references whose targets were
     * collected.
     */
    override fun removeAuxiliaryListener(listener: Player.AuxiliaryListener) {
        auxiliaryListeners.removeAll { weakRef ->
            weakRef.get() == null || weakRef.get() == listener
        }
    }

    /**
     * Like removeAuxiliaryListener: all duplicates of the listener and all cleared references are
     * removed.
     */
    override fun removeListener(listener: Player.Listener) {
        listeners.removeAll { weakRef ->
            weakRef.get() == null || weakRef.get() == listener
        }
    }

    /**
     * Seek is gated by the same security check as load and play, and failure skips the Seek event.
     */
    override fun seek(seekPoint: Long, seekPreference: SeekPreference?) {
        checkForJailbreak()?.let { error ->
            for (listener in listeners.toMutableList()) {
                listener.get()?.onError(error)
            }
        } ?: run {
            send(UserEvent.Seek(seekPoint, seekPreference))
        }
    }

    /**
     * seekBack, seekForward, seekToLiveEdge and stop send their events without the security check.
     */
    override fun seekBack() {
        send(UserEvent.SeekBack)
    }

    override fun seekForward() {
        send(UserEvent.SeekForward)
    }

    override fun seekToLiveEdge() {
        send(UserEvent.SeekToLiveEdge)
    }

    override fun stop() {
        send(UserEvent.Stop)
    }

    /**
     * Timeline events bypass the state machine and reach listeners synchronously, on the caller's
     * thread.
     */
    override fun send(
        streamTimelineEvent: StreamTimelineEvent,
        suggestedAction: Action,
        streamTimelineMetadata: StreamTimelineMetadata?
    ) {
        forEachPlayerListener {
            it.onEventReceived(streamTimelineEvent, suggestedAction, streamTimelineMetadata)
        }
    }

    /**
     * Dispatch is moved into a coroutine on Dispatchers.Main, so it runs after this call returns.
     */
    override fun onAdEvent(event: Int, params: Any?) {
        corePlayerScope.launch {
            dispatchAdEvent(event, params)
        }
    }

    /**
     * Auxiliary events are also dispatched later in a Main-scope coroutine.
     */
    override fun onAuxiliaryEvent(event: Int, params: Any?) {
        corePlayerScope.launch {
            dispatchAuxiliaryEvent(event, params)
        }
    }

    /**
     * This is the adapter's callback for playback events. Each recognized code becomes a
     * PlaybackEvent for send, and unknown codes are only logged. lArg1, lArg2 and lArg3 are used
     * only by the progress case, and sArg1 and sArg2 are unused here.
     */
    override fun onEvent(
        event: Int,
        lArg1: Long,
        lArg2: Long,
        lArg3: Long,
        sArg1: String,
        sArg2: String
    ) {
        playerLogger.trace { "onEvent: $event" }
        when (event) {
            // Idle
            PlayerAdapter.EV_PLAYBACK_IDLE -> {
                send(PlaybackEvent.PlaybackIdle)
            }

            // Ready
            PlayerAdapter.EV_PLAYBACK_READY -> {
                // Variants are sorted before the Ready event is sent, so the monitor holds an
                // ordered list once playback is ready. This happens only when monitoring was
                // enabled in init.
                videoFrameProcessingOffsetMonitor?.orderAvailableVideoVariants()
                send(PlaybackEvent.PlaybackReady)
            }

            // Rendering started
            PlayerAdapter.EV_PLAYBACK_RENDER_START -> {
                send(PlaybackEvent.PlaybackRenderStart)
            }

            // Progress
            PlayerAdapter.EV_PLAYBACK_RENDER_PROGRESS -> {
                // Send current playback progress to any registered listener.
                send(PlaybackEvent.PlaybackProgress(lArg1, lArg2))
                // The fields are assigned before the thumbnail block because
                // createThumbnailPreview reads currentWindowDurationMs.
                currentTimeInWindowMs = lArg1
                currentWindowDurationMs = lArg2
                currentEpochTimeMs = lArg3
                // For live streams the offset is the distance to the window end. For example, a
                // duration of 60000 and a position of 45000 give 15000. Non-live streams always
                // get 0.
                currentOffsetFromLiveEdgeMs = if (isLive) currentWindowDurationMs - currentTimeInWindowMs else 0L

                // The preview is created at most once, on the first non-live, non-ad progress
                // event with a positive position while the state is STARTED. send only launches a
                // coroutine, so playbackState here still reflects the state before this progress
                // event.
                if (!isLive &&
                    currentTimeInWindowMs > 0L &&
                    playbackState == PlaybackState.STARTED &&
                    !this::thumbnailPreview.isInitialized &&
                    !isPlayingAd
                ) {
                    playerLogger.trace { "Current window duration = $currentWindowDurationMs" }
                    // Without a thumbnail URL, no preview is ever created, and getThumbnail stays
                    // a no-op.
                    thumbnailPreviewURL?.let { url ->
                        thumbnailPreview = createThumbnailPreview(
                            appContext,
                            url,
                            maxConcurrentThumbnailDownloads,
                            thumbnailPreviewConfig,
                            playbackProperties.initialStartTimeMs
                        )
                    }
                }

                // This is launched after send's coroutine, so the progress transition is queued
                // before listeners receive onProgressUpdate.
                corePlayerScope.launch {
                    forEachPlayerListener { listener ->
                        listener.onProgressUpdate(lArg1, lArg2)
                    }
                }
            }

            // Ended
            PlayerAdapter.EV_PLAYBACK_RENDER_ENDED -> {
                send(PlaybackEvent.PlaybackEnded)
            }

            // Buffering started
            PlayerAdapter.EV_PLAYBACK_BUFFERING_START -> {
                send(PlaybackEvent.PlaybackBufferingStart)
            }

            // Buffering ended
            PlayerAdapter.EV_PLAYBACK_BUFFERING_END -> {
                send(PlaybackEvent.PlaybackBufferingEnd)
            }

            // Seek started
            PlayerAdapter.EV_PLAYBACK_SEEK_START -> {
                send(PlaybackEvent.PlaybackSeekStart)
            }

            // Seek ended
            PlayerAdapter.EV_PLAYBACK_SEEK_END -> {
                send(PlaybackEvent.PlaybackSeekEnd)
            }

            // Player disposed
            PlayerAdapter.EV_PLAYBACK_DISPOSED -> {
                send(PlaybackEvent.PlayerDisposed)
                // After disposal, lifecycle callbacks no longer reach this player. Registration
                // happens once, in the init block.
                AppProcessLifecycleObserver.unregisterAppLifecycleEventCallback(appLifecycleEventCallback)
            }
        }
    }

    /**
     * Errors are routed through the state machine. Listeners learn of them through onStateChange,
     * and only if the state changes.
     */
    override fun onError(error: Error) {
        // Send current error to any registered listener.
        send(PlaybackEvent.PlaybackError(error))
    }

    /**
     * Returns null when insecure devices are allowed or every policy passes. Otherwise it returns
     * an error whose message includes the failure value.
     */
    private fun checkForJailbreak(): Error? {
        if (!allowPlaybackOnInsecureDevice) {
            // Policies are evaluated again on every call, so each load, play and seek pays for the
            // check.
            val securityPolicyEvaluationResult = checkSecurityPolicies(appContext, additionalSecurityPolicy)
            return when (securityPolicyEvaluationResult) {
                is Result.Failure -> Error.create(
                    4194833,
                    "Aborting Playback, Jailbreak device detected. Reason: ${securityPolicyEvaluationResult.value}"
                )

                is Result.Success -> null
            }
        }
        return null
    }

    override fun onPlaybackRecoveryFlowStarted(recoveryContext: Error) {
        forEachPlayerListener { listener ->
            listener.onPlaybackRecoveryFlowStarted(recoveryContext)
        }
    }

    override fun onPlaybackRecoveryFlowEnded() {
        forEachPlayerListener { listener ->
            listener.onPlaybackRecoveryFlowEnded()
        }
    }

    override fun onPlayerViewAvailable(playerView: FrameLayout) {
        forEachPlayerListener { listener ->
            listener.onPlayerViewAvailable(playerView)
        }
    }

    /**
     * Bridges the adapter's key request to drmDelegate and always completes the adapter's
     * callback, except on the throwing path.
     */
    override fun onKeyResponseRequired(assetURL: String, request: DRMKeyRequest, callback: Callback<ByteArray, Error>) {
        drmDelegate?.onKeyResponseRequired(
            assetURL,
            request
        ) { drmKeyResponse, error ->
            if (error != null) {
                defaultCorePlayerLogger.error { "DRM key response failed: $error" }
                // Only component codes 517 and 518 are passed back, with an empty response body.
                // Any other error code throws from inside the delegate's callback, and the
                // adapter's callback is never completed.
                if (error.componentErrorCode == 517 || error.componentErrorCode == 518) {
                    callback.complete(ByteArray(0), error)
                } else {
                    // Unexpected code
                    throw IllegalStateException("One of LOAD_DRM_FETCH_FAILED (or) LOAD_DRM_FETCH_TIMEOUT is allowed")
                }
            } else {
                // A successful call with a null body still completes the callback, with an empty
                // array and no error.
                callback.complete(drmKeyResponse ?: ByteArray(0), null)
            }
        } ?: run {
            // This branch runs when the delegate call expression is null, which includes having no
            // drmDelegate. The request then completes at once with an empty body and no error.
            callback.complete(ByteArray(0), null)
        }
    }

    /**
     * Builds the preview from optional settings. Each builder option is applied only when its
     * value is present, so absent settings keep the builder's defaults.
     */
    private fun createThumbnailPreview(
        appContext: Context,
        thumbnailPreviewURL: String,
        maxConcurrentThumbnailDownloads: Int?,
        thumbnailPreviewConfig: ThumbnailPreviewConfig?,
        playerInitialPositionMs: Long?
    ): ThumbnailPreview {
        val thumbnailPreviewBuilder = ThumbnailPreview.Builder(thumbnailPreviewURL)
        // Grid size, thumbnail dimensions and keyframe duration are applied together whenever a
        // config exists.
        thumbnailPreviewConfig?.apply {
            thumbnailPreviewBuilder.noOfColumns(noOfColumns)
            thumbnailPreviewBuilder.noOfRows(noOfRows)
            thumbnailPreviewBuilder.thumbnailHeight(thumbnailHeight)
            thumbnailPreviewBuilder.thumbnailWidth(thumbnailWidth)
            thumbnailPreviewBuilder.keyframeDuration(keyframeDurationMs)
        }
        if (maxConcurrentThumbnailDownloads != null) {
            thumbnailPreviewBuilder.maxConcurrentThumbnailDownloads(maxConcurrentThumbnailDownloads)
        }

        // The prefetch and delete-on-exit flags are applied one by one, each only when it is
        // non-null.
        thumbnailPreviewConfig?.isPrefetchRequired?.let {
            thumbnailPreviewBuilder.prefetchRequired(it)
        }
        thumbnailPreviewConfig?.shouldDeleteFromDiskOnExit?.let {
            thumbnailPreviewBuilder.shouldDeleteFromDiskOnExit(it)
        }
        if (playerInitialPositionMs != null) {
            thumbnailPreviewBuilder.playerInitialPositionMs(playerInitialPositionMs)
        }

        // The build uses the window duration from the progress event that triggered creation.
        return thumbnailPreviewBuilder.build(appContext, currentWindowDurationMs)
    }

    /**
     * Iterates over a snapshot array, so listeners may change the list during a callback. Cleared
     * references are skipped but not removed.
     */
    internal fun forEachAdEventListener(action: (AdEventListener) -> Unit) {
        adListeners.toTypedArray().forEach { reference ->
            reference.get()?.let { action(it) }
        }
    }

    /**
     * Same snapshot-and-skip pattern, over the player listeners.
     */
    internal fun forEachPlayerListener(action: (Player.Listener) -> Unit) {
        listeners.toTypedArray().forEach { reference ->
            reference.get()?.let { action(it) }
        }
    }

    /**
     * This initializer runs before the init block further down, which may then replace null with a
     * monitor. Moving that init block above this line would let this null overwrite it.
     */
    internal var videoFrameProcessingOffsetMonitor: VideoFrameProcessingOffsetMonitor? = null

    /**
     * Assigned only in onEvent. Every reader checks isInitialized first.
     */
    private lateinit var thumbnailPreview: ThumbnailPreview

    /**
     * Must be initialized before the init block below registers it; it is unregistered when the
     * adapter reports disposal.
     */
    private var appLifecycleEventCallback = object : AppLifecycleEventCallback {

        override fun onAppBackground() {
            playerLogger.trace { "App has entered the background mode" }

            // Video is paused when the app goes to the background, but audio streams keep playing.
            if (!playerAdapter.isPlayingAudioStream) {
                // pause if player-adapter is playing video
                pause()
            }
            // The media session is deactivated even when audio continues.
            playerAdapter.mediaSession?.setActive(false)
            (playerAdapter as? ExoPlayerAdapter)?.isAppInForeground = false
        }

        // Pause and resume only update the adapter's foreground flag, and only when it is an
        // ExoPlayerAdapter.
        override fun onAppPaused() {
            playerLogger.trace { "App Paused" }

            (playerAdapter as? ExoPlayerAdapter)?.isAppInForeground = false
        }

        override fun onAppResumed() {
            playerLogger.trace { "App Resumed" }

            (playerAdapter as? ExoPlayerAdapter)?.isAppInForeground = true
        }

        override fun onAppForeground() {
            playerLogger.trace { "App has come to foreground mode" }

            // Returning to the foreground reactivates the media session but does not resume
            // playback that onAppBackground paused.
            playerAdapter.mediaSession?.setActive(true)
            (playerAdapter as? ExoPlayerAdapter)?.isAppInForeground = true
        }
    }

    /**
     * Runs last during construction, after the callback object and the monitor field are
     * initialized.
     */
    init {
        AppProcessLifecycleObserver.registerAppLifecycleEventCallback(appLifecycleEventCallback)

        // The monitor exists only when playbackProperties.monitorVFPO is set. Otherwise the
        // onEvent calls through the safe call are skipped.
        if (playbackProperties.monitorVFPO) {
            videoFrameProcessingOffsetMonitor = VideoFrameProcessingOffsetMonitor(this)
        }
    }

    /**
     * Sends the [event] to the state machine and sets the resulting [State] as current [State].
     *
     * If the resulting state differs from the previous one, registered listeners are notified of the new state.
     */
    internal fun send(event: Any) {
        // Callers return immediately, and the transition runs later in a coroutine on the main
        // dispatcher.
        playerLogger.trace { "send: $event" }
        corePlayerScope.launch {
            // lastState is read outside the lock. The mutex only serializes the
            // read-transition-write of currentState.
            val lastState = currentState
            val newState = mutex.withLock {
                currentState = stateMachine.transition(currentState, event)
                currentState
            }
            // Listeners are notified only when the State object differs, using the values taken
            // from the new state.
            if (newState != lastState) {
                val lastStateInfo = PlayerStateInfo.from(lastState)
                val newStateInfo = PlayerStateInfo.from(newState)
                playerLogger.trace { "State changed from $lastStateInfo to $newStateInfo" }
                // Keeps the preview's playback state in step with the player once the preview
                // exists.
                if (this@CorePlayer::thumbnailPreview.isInitialized) {
                    thumbnailPreview.playbackState = newStateInfo.playbackState
                }
                forEachPlayerListener { listener ->
                    listener.onStateChange(newStateInfo.playbackState, newStateInfo.bufferingState, newStateInfo.seekingState)
                }
            }
        }
    }

    /**
     * Holds the three values that listeners receive from onStateChange, taken from one
     * state-machine State.
     */
    data class PlayerStateInfo(
        val playbackState: PlaybackState,
        val bufferingState: BufferingState,
        val seekingState: SeekingState
    ) {

        companion object {
            /**
             * Takes the first active value of each of the three containers. requireNotNull throws
             * IllegalArgumentException when a container is missing, and a cast throws on an
             * unexpected type.
             */
            fun from(state: State<*>): PlayerStateInfo {
                val playbackStateContainer = requireNotNull(state.valueMap[PlayerState.PLAYBACK])
                val bufferingStateContainer = requireNotNull(state.valueMap[PlayerState.BUFFERING])
                val seekingStateContainer = requireNotNull(state.valueMap[PlayerState.SEEKING])

                return PlayerStateInfo(
                    playbackStateContainer.activeValues()[0] as PlaybackState,
                    bufferingStateContainer.activeValues()[0] as BufferingState,
                    seekingStateContainer.activeValues()[0] as SeekingState
                )
            }
        }

        /**
         * Two instances are equal when all three values match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayerStateInfo) return false

            if (playbackState != other.playbackState) return false
            if (bufferingState != other.bufferingState) return false
            if (seekingState != other.seekingState) return false

            return true
        }

        /**
         * Combines the three hashes with factor 31, consistent with equals.
         */
        override fun hashCode(): Int {
            var result = playbackState.hashCode()
            result = 31 * result + bufferingState.hashCode()
            result = 31 * result + seekingState.hashCode()
            return result
        }

        override fun toString(): String {
            // The leading newline puts the values on their own line in the state-change trace.
            return "\n" +
                    "playback: $playbackState, buffering: $bufferingState, seeking: $seekingState"
        }
    }

    /**
     * Caps the maximum video bitrate once, when the average frame processing offset drops to the
     * low end of the configured range. It relies on orderAvailableVideoVariants having run first.
     */
    class VideoFrameProcessingOffsetMonitor(private val player: Player) {

        private lateinit var videoVariants: List<TrackVariantInfo>
        /**
         * Once set, this stays true for the monitor's lifetime, so the cap is applied at most
         * once.
         */
        private var variantCapped = false

        /* Conditions to perform bit-rate adaptation in case of a Low VFPO
        Bit-rate adaptation can only be done if,
        1. If VideoVariants information is available
        2. If number of variants is atleast 2
        3. If VfpoAverage is not Unset (-1)
        */
        private fun proceedWithBitRateAdaptation(vfpoAverage: Long): Boolean {
            // Before orderAvailableVideoVariants runs, videoVariants is uninitialized and
            // adaptation is refused.
            if (this::videoVariants.isInitialized) {
                // At least two variants are needed so that lastIndex - 1 is a valid index. A value
                // of -1 is treated as unset.
                return (videoVariants.size >= 2 && vfpoAverage != -1L)
            }
            return false
        }

        public fun adaptMaxBitRateOnLowVideoFrameProcessingOffset(streamInfo: StreamInformation) {
            val vfpoAverage = streamInfo.videoFrameProcessingOffsetAverage
            // Negative averages are only logged. Negative values other than -1 still reach the
            // range check.
            if (vfpoAverage < 0) defaultCorePlayerLogger.info {
                "Negative video frame processing offset average: $vfpoAverage"
            }

            if (proceedWithBitRateAdaptation(vfpoAverage)) {
                val vfpoMonitoringRange = player.playbackProperties.vfpoMonitoringRange
                // Compares with the lower bound of vfpoMonitoringRange. With sorted bitrates 500k,
                // 1M, 2M and 4M, the cap sets max 2M (index lastIndex - 1) and min 500k. With two
                // variants of 1M and 2M, max and min are both 1M.
                if (!variantCapped && vfpoAverage <= vfpoMonitoringRange.first) {
                    // If current VFPO is within the low end of the range, cap the max bit-rate to the
                    // second highest variant and keep the lowest variant as min bit-rate
                    player.playerAdapter.setPreferredBitrateThresholds(
                        videoVariants[videoVariants.lastIndex - 1].bitRate,
                        videoVariants.first().bitRate
                    )
                    // Marking the cap prevents later low readings from applying it again.
                    variantCapped = true
                    defaultCorePlayerLogger.info {
                        "Video Variant Caped Due to Low VFPO, max bitrate: " +
                                videoVariants[videoVariants.lastIndex - 1].bitRate
                    }
                }
            }
        }

        public fun orderAvailableVideoVariants() {
            // Sorting ascending by bitRate puts the lowest variant first and the highest last,
            // which the cap's index arithmetic depends on.
            videoVariants = player.availableTrackVariants(TrackVariantInfo.Type.VIDEO).sortedBy { it.bitRate }
        }
    }
}
