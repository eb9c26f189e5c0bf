/*
 * Wraps a Player so that lists of suspend steps run at three points, while every other call and
 * property is forwarded unchanged to the wrapped instance. The preload steps run when load or play
 * starts a load from IDLE. The state-change steps run on each state callback, and the heartbeat
 * steps run on each progress callback. Starting a load registers StageWiseTriggerHandler on the
 * wrapped player and sets isLoadStarted. When the player later reports IDLE, the handler clears
 * the flag and unregisters itself, so the next load or play runs the preload steps again. All
 * steps run in coroutines on a Dispatchers.Default scope, which the getter replaces whenever it is
 * no longer active.
 */
package com.ixletor.vstb7.player.internal

import android.graphics.Bitmap
import android.media.MediaMetadata
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The class provides an internal mechanism to add [ComposablePlayer] level methods.
 *
 * This internal class is meant for internal SDK use.
 *
 * @param player A [Player] instance
 */
internal class CompositePlayer(
    private val player: Player
) : Player, ComposablePlayer {

    /**
     * Declared as var so the coroutineScope getter can swap in a fresh scope. The scope uses a
     * plain Job, so an exception thrown by any step cancels that Job and makes the scope inactive.
     */
    private var internalCoroutineScope: CoroutineScope =
        CoroutineScope(Job() + Dispatchers.Default)
    /**
     * Use the property to get a the default coroutine scope associated with the [ComposablePlayer] instance
     *
     * Returns a non-cancelled coroutine scope associated with the [ComposablePlayer] instance
     */
    private val coroutineScope: CoroutineScope
        get() {
            // Covers both an explicit cancel from dismantleListenersOnStop and a step failure.
            // Coroutines already launched in the old scope stay cancelled and are not restarted in
            // the new one.
            if (!internalCoroutineScope.isActive) {
                internalCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
            }
            return internalCoroutineScope
        }

    /**
     * Use the function to associate additional logic to the a [Player] instance.
     * The code block is run when [load] or [play] starts loading from [PlaybackState.IDLE]
     *
     * Step adding order sequence is preserved on load
     *
     * @param step Code block to add to the pipeline
     */
    override fun addPreLoadStep(step: suspend (Player) -> Unit) {
        // Duplicates are kept, so the same block added twice runs twice. The list is iterated
        // inside the launched coroutine, so a step added after that iteration begins waits for the
        // next load.
        preLoadTriggers.add(step)
    }

    /**
     * Heartbeat steps run on every onProgressUpdate callback, in the order they were added.
     */
    override fun addHeartBeatStep(step: suspend (Player) -> Unit) {
        heartbeatTriggers.add(step)
    }

    /**
     * State-change steps run on every onStateChange callback, including the one that reports IDLE.
     */
    override fun addStateChangeStep(step: suspend (Player) -> Unit) {
        stateChangeTriggers.add(step)
    }


    /**
     * The lists are copy-on-write lists read from coroutines on Dispatchers.Default. Steps added
     * later are picked up on the next run.
     */
    private val preLoadTriggers: MutableList<suspend (Player) -> (Unit)> = CopyOnWriteArrayList()
    /**
     * Each state change launches its own coroutine over this list. On the multi-threaded Default
     * dispatcher, runs triggered by back-to-back events can overlap.
     */
    internal val stateChangeTriggers: MutableList<suspend (Player) -> (Unit)> = CopyOnWriteArrayList()
    internal val heartbeatTriggers: MutableList<suspend (Player) -> (Unit)> = CopyOnWriteArrayList()

    /**
     * The [Player.Listener] implementation that determines the trigger action to run
     */
    private val stageWisePipelineHandler =
        StageWiseTriggerHandler(this)

    /**
     * Returns the internal [Player] instance that is mapped to the [ComposablePlayer] instance
     */
    override val composedPlayer: Player
        get() = player

    /**
     * The flag makes repeated load calls during a load no-ops, so the handler is not registered
     * twice and the preload steps do not rerun. Steps are launched before player.load but are not
     * awaited, so the load proceeds while they run on another thread.
     */
    override fun load() {
        if (!isLoadStarted) {
            setupListenersOnLoad()
            player.load()
            isLoadStarted = true
        }
    }

    /**
     * The branch depends on the wrapped player's current state. For example, two play calls while
     * the state is still IDLE: the first starts the load and sets isLoadStarted, and the second
     * sees the flag and does nothing. In LOADED or PAUSED, play is forwarded directly. In any
     * other state, the call is ignored.
     */
    override fun play() {
        when (playbackState) {
            PlaybackState.IDLE -> {
                if (!isLoadStarted) {
                    setupListenersOnLoad()
                    player.play()
                    isLoadStarted = true
                }
            }
            PlaybackState.LOADED, PlaybackState.PAUSED -> {
                player.play()
            }
            else -> {}
        }
    }

    override fun pause() {
        player.pause()
    }

    /**
     * Listeners are registered directly on the wrapped player. They receive its callbacks
     * independently of the internal handler.
     */
    override fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    /**
     * Removes the internal [Player.Listener] implementation from the player
     *
     * @param cancelTasks true - Cancels the internal default [CoroutineScope]
     */
    private fun dismantleListenersOnStop(cancelTasks: Boolean = false) {
        // With the default cancelTasks of false, which is how the IDLE path calls this, steps
        // already running keep running after the handler is removed.
        player.removeListener(stageWisePipelineHandler)
        if (cancelTasks) {
            // Reading coroutineScope here may first create a new scope if the current one is
            // already inactive, and then cancel that. Either way, the next read returns a fresh,
            // active scope.
            coroutineScope.cancel()
        }
    }


    /**
     * Internal helper method for setting up the internal state change listener on [Player]
     */
    private fun setupListenersOnLoad() {
        // The preload steps run one after another in insertion order, each awaited before the
        // next. They receive this composite, not the wrapped player, so a step that calls load or
        // play goes through the isLoadStarted guard.
        coroutineScope.launch {
            preLoadTriggers.forEach {
                it(this@CompositePlayer)
            }
        }
        // The handler is attached only after the preload coroutine is launched, but still before
        // the wrapped player's load or play is called, so state changes caused by that call reach
        // it.
        player.addListener(stageWisePipelineHandler)
    }

    /**
     * Flag to determine if the [Player.load] process was initiated
     */
    private var isLoadStarted = false

    /**
     * The class that adds [Player.Listener] implementation
     */
    class StageWiseTriggerHandler(compositePlayer: CompositePlayer) : Player.Listener {
        /**
         * A weak reference keeps the wrapped player's listener list from holding this composite
         * alive. Once the composite is collected, every callback becomes a no-op.
         */
        private val weakCompositePlayer = WeakReference(compositePlayer)
        private val compositePlayer: CompositePlayer?
            get() = weakCompositePlayer.get()

        /**
         * The callback arguments are not passed to the steps. A step that needs the state reads it
         * from the player it receives, which may already have moved on.
         */
        override fun onStateChange(
            playbackState: PlaybackState,
            bufferingState: BufferingState,
            seekingState: SeekingState
        ) {
            compositePlayer?.run {
                coroutineScope.launch {
                    stateChangeTriggers.forEach {
                        it(this@run)
                    }
                }
                // The IDLE state-change steps are launched before the handler detaches, so they
                // still run for this event. Clearing the flag re-arms load and play to register
                // the handler and run the preload steps again.
                if (playbackState == PlaybackState.IDLE) {
                    isLoadStarted = false
                    dismantleListenersOnStop()
                }
            }

        }

        /**
         * The time and duration arguments are dropped. Heartbeat steps read currentTimeInWindowMs
         * and currentWindowDurationMs from the player when they run.
         */
        override fun onProgressUpdate(currentTimeInWindowMs: Long, currentWindowDurationMs: Long) {
            compositePlayer?.run {
                coroutineScope.launch {
                    heartbeatTriggers.forEach {
                        it(this@run)
                    }
                }
            }
        }
    }

    override val isPlayingAd: Boolean
        get() = player.isPlayingAd

    override var audioVolume: Float
        get() = player.audioVolume
        set(value) {
            player.audioVolume = value
        }

    override fun clearMediaPlaylist() {
        player.clearMediaPlaylist()
    }

    override val mediaSessionToken: MediaSessionCompat.Token?
        get() = player.mediaSessionToken

    override val currentEpochTimeMs: Long
        get() = player.currentEpochTimeMs

    /**
     * Only forwarded. isLoadStarted changes only when the wrapped player reports IDLE through the
     * handler, not here.
     */
    override fun abort(error: Error) {
        player.abort(error)

    }

    override fun getThumbnail(positionMs: Long, thumbnailHandler: (thumbnail: Bitmap?) -> Unit) {
        player.getThumbnail(positionMs, thumbnailHandler)
    }

    override fun hasPreviousMediaPlaylistItem(): Boolean {
        return player.hasPreviousMediaPlaylistItem()
    }

    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        return player.availableTrackVariants(type)
    }

    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        return player.setPreferredPeakBitrateThreshold(type, peakBitrate)

    }

    override var drmDelegate: DRMDelegate?
        get() = player.drmDelegate
        set(value) {
            player.drmDelegate = value
        }
    override val mediaPlaylistItemCount: Int
        get() = player.mediaPlaylistItemCount
    override val currentMediaPlaylistItemIndex: Int
        get() = player.currentMediaPlaylistItemIndex
    override val previousMediaPlaylistItemIndex: Int
        get() = player.previousMediaPlaylistItemIndex
    override val nextMediaPlaylistItemIndex: Int
        get() = player.nextMediaPlaylistItemIndex
    override val currentMediaPlaylistItem: MediaPlaylistItem?
        get() = player.currentMediaPlaylistItem
    override val playerView: FrameLayout?
        get() = player.playerView

    override fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        player.addMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) {
        player.addMediaPlaylistItems(index, mediaPlaylistItems)
    }

    override fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) {
        player.moveMediaPlaylistItem(currentIndex, newIndex)

    }

    override fun removeMediaPlaylistItems(fromIndex: Int, toIndex: Int) {
        player.removeMediaPlaylistItems(fromIndex, toIndex)
    }

    override fun setShuffleMode(
        enableShuffleMode: Boolean,
        shuffledIndices: IntArray?,
        randomSeed: Long?
    ) {
        player.setShuffleMode(enableShuffleMode, shuffledIndices, randomSeed)
    }

    override fun seekToNextMediaPlaylistItem() {
        player.seekToNextMediaPlaylistItem()
    }

    override fun addMediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem) {
        player.addMediaPlaylistItem(mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>) {
        player.addMediaPlaylistItems(mediaPlaylistItems)
    }

    override fun getMediaPlaylistItemAt(index: Int): MediaPlaylistItem? {
        return player.getMediaPlaylistItemAt(index)
    }

    override fun removeMediaPlaylistItem(index: Int) {
        player.removeMediaPlaylistItem(index)
    }

    override fun replaceMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        player.replaceMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun setRepeatMode(enableRepeatMode: Boolean, repeatTimeline: Boolean) {
        player.setRepeatMode(enableRepeatMode, repeatTimeline)
    }

    override fun hasNextMediaPlaylistItem(): Boolean {
        return player.hasNextMediaPlaylistItem()
    }

    override val captionSettingsSelector: CaptionSettingsSelector?
        get() = player.captionSettingsSelector
    override val subtitleView: FrameLayout?
        get() = player.subtitleView
    override var subtitleBottomMarginPosition: Int
        get() = player.subtitleBottomMarginPosition
        set(value) {
            player.subtitleBottomMarginPosition = value
        }

    override fun seekToPreviousMediaPlaylistItem() {
        player.seekToPreviousMediaPlaylistItem()
    }

    override fun addAuxiliaryListener(listener: Player.AuxiliaryListener) {
        player.addAuxiliaryListener(listener)
    }

    override fun removeAuxiliaryListener(listener: Player.AuxiliaryListener) {
        player.removeAuxiliaryListener(listener)
    }

    override val isLive: Boolean
        get() = player.isLive
    override val currentOffsetFromLiveEdgeMs: Long
        get() = player.currentOffsetFromLiveEdgeMs
    /**
     * play() branches on this value, read live from the wrapped player.
     */
    override val playbackState: PlaybackState
        get() = player.playbackState
    override val bufferingState: BufferingState
        get() = player.bufferingState
    override val seekingState: SeekingState
        get() = player.seekingState
    override val contentURL: String
        get() = player.contentURL
    override val currentTimeInWindowMs: Long
        get() = player.currentTimeInWindowMs
    override val currentWindowDurationMs: Long
        get() = player.currentWindowDurationMs
    override val playbackProperties: PlaybackProperties
        get() = player.playbackProperties
    override var audioVolumeMuted: Boolean
        get() = player.audioVolumeMuted
        set(value) {
            player.audioVolumeMuted = value
        }
    override var playbackRateFactor: Float
        /**
         * Declares InterruptedException on the getter for Java callers. The getter itself only
         * reads from the wrapped player.
         */
        @Throws(InterruptedException::class)
        get() = player.playbackRateFactor
        set(value) {
            player.playbackRateFactor = value
        }
    override val rawPlayer: Any?
        get() = player.rawPlayer
    override var resizeMode: ResizeMode
        get() = player.resizeMode
        set(value) {
            player.resizeMode = value
        }

    override fun seekToLiveEdge() {
        player.seekToLiveEdge()
    }

    override fun seek(seekPoint: Long, seekPreference: SeekPreference?) {
        player.seek(seekPoint, seekPreference)
    }

    /**
     * Declares the decoder query exception for Java callers, because the forwarded call can throw
     * it.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getMaxSupportedSecuredDecoderInstances(
        mimeType: String,
        tunnelingMode: Boolean
    ): Int {
        return player.getMaxSupportedSecuredDecoderInstances(mimeType, tunnelingMode)
    }

    override var preferredAudioMimeTypes: Array<String>?
        get() = player.preferredAudioMimeTypes
        set(value) {
            player.preferredAudioMimeTypes = value
        }

    override fun seekForward() {
        player.seekForward()
    }

    /**
     * Removes only the given listener from the wrapped player. The internal handler is detached
     * separately, through the IDLE path in onStateChange.
     */
    override fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
    }

    override var preferredVideoMimeTypes: Array<String>?
        get() = player.preferredVideoMimeTypes
        set(value) {
            player.preferredVideoMimeTypes = value
        }

    override fun seekBack() {
        player.seekBack()
    }

    override val playerAdapter: PlayerAdapter
        get() = player.playerAdapter

    /**
     * Forwards without touching the step lists or isLoadStarted. The reset happens only if the
     * player then reports IDLE.
     */
    override fun stop() {
        player.stop()
    }

    override fun updateMediaMetadata(mediaMetadata: MediaMetadata) {
        player.updateMediaMetadata(mediaMetadata)
    }

    override fun send(
        streamTimelineEvent: StreamTimelineEvent,
        suggestedAction: Action,
        streamTimelineMetadata: StreamTimelineMetadata?
    ) {
        player.send(streamTimelineEvent, suggestedAction, streamTimelineMetadata)
    }

    override fun setPreferredTrackVariant(
        type: TrackVariantInfo.Type,
        variantInfo: TrackVariantInfo
    ) {
        player.setPreferredTrackVariant(type, variantInfo)
    }

    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        player.setPreferredBitrateThresholds(maxBitrate, minBitrate)
    }

    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {
        return player.activeTrackVariant(type)
    }

    /**
     * Forwarded as is, so seeking between playlist items does not run any preload steps.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        player.seekTo(mediaItemIndex, positionMs)
    }
}
