/*
 * Drives a video player engine obtained from a registered provider for the app's player
 * controller, and turns the engine's events into playback state, analytics and screen orientation
 * changes. Callers usually call prepare with a media source and then load an asset. load tears
 * down any earlier engine, takes a new one from the provider, collects its event flow and starts
 * playback. A ResourcesLoaded event followed by the first Playing event triggers the video-started
 * analytic and, one interval later, a repeating heartbeat. The display mode, the orientation
 * sensor and the text track style flow feed back into the engine and the display, while most
 * transport commands do nothing until an asset has been loaded.
 */
package com.velnevan.player.ui

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticMetadata
import app.analytics3.PlaybackEvent2 as PlaybackEvent
import app.analytics3.toNoAiringData
import app.analytics2.CastService2 as CastService
import app.analytics4.AnalyticsService
import app.debug.isDebugBuild
import app.debug.isTestBuild
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.display.DisplayController
import app.dispatch.AppDispatchers
import rgh.failure.ErrorCategory
import app.ui.input.KeyEventResult
import androidx.lifecycle.LifecycleOwner as LifecycleSource
import app.navigation.LifecycleViewModel
import app.navigation2.NavigationService
import app.player.model.DeviceOrientation
import app.player.model.ScreenOrientation
import app.player.PlayerControls
import app.player2.PlayerController
import app.player2.PlayerInterface
import app.playback.PlaybackPreparation
import app.playback.state.Asset
import app.playback.state.AuthResult
import app.playback.state.ComponentError
import app.playback.state.DisplayMode
import app.playback.state.MediaSource
import app.playback.state.Metadata
import app.playback.state.PlaybackMode2 as PlaybackMode
import app.playback.state.PlaybackRate
import app.playback.state.PlaybackState2 as PlaybackState
import app.playback.state.PlaybackType
import app.playback.state.PlayerEvent2 as PlayerEvent
import app.playback.state.ScaleMode
import app.playback.state.TextTrackStyle
import app.playback.state.TextTrackStyleProvider
import app.playback.state.Track
import app.ui.util.isTransportKeyEvent
import device.DeviceType2 as DeviceType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements PlayerInterface by forwarding commands to the current engine, and reports playback
 * state back through playerService.
 */
class PlayerViewModel(
        private val playerService: PlayerController,
        private val displayService: DisplayController,
        private val playbackPreparer: PlaybackPreparation,
        private val navigationService: NavigationService,
        private val dispatchers: AppDispatchers,
        private val deviceType: DeviceType,
        private val textTrackStyleProvider: TextTrackStyleProvider,
        private val analyticsService: AnalyticsService,
        private val castService: CastService
) : LifecycleViewModel(), PlayerInterface {

    /**
     * The engine for the current load. It is null before the first load, after tearDownPlayback,
     * and whenever the provider could not supply one, so every use goes through a safe call.
     */
    private var playerEngine: PlayerControls? = null
    private var engineEventsJob: Job? = null
    /**
     * Set by load and cleared only by stop(true). pause, resume, seekTo, setAudioTrack,
     * setTextTrack and speed do nothing while it is null.
     */
    private var currentAsset: Asset? = null

    private companion object {
        /**
         * Serves both as the gap between heartbeats and as the wait between the video-started
         * event and the first heartbeat.
         */
        private val HEARTBEAT_INTERVAL = 1.toDuration(DurationUnit.MINUTES)
    }

    private var mediaSource: MediaSource? = null
    /**
     * Reset to Empty on teardown and filled in again only when the first Playing event arrives
     * after ResourcesLoaded.
     */
    private var analyticMetadata: AnalyticMetadata = AnalyticMetadata.Empty
    /**
     * Last playhead position in whole seconds, taken from Playing events and sent with every
     * analytic event.
     */
    private var currentPositionSeconds: Long = 0
    /**
     * A null job means the analytic has not been started for the current playback. ensureHeartbeat
     * and startVideoStartedIfNeeded rely on this to start each job at most once.
     */
    private var heartbeatJob: Job? = null
    private var videoStartedJob: Job? = null

    /**
     * Sends a heartbeat right away and then again after each interval, until the job is cancelled
     * by cancelAnalyticJobs or viewModelScope ends.
     */
    private fun createHeartbeatAnalyticJob(): Job {
        return viewModelScope.launch(dispatchers.io) {
            while (isActive) {
                dispatchAnalyticEvent(PlaybackEvent.HEARTBEAT)
                delay(HEARTBEAT_INTERVAL)
            }
        }
    }

    /**
     * Timeline for playback that starts at 0:00: VIDEO_STARTED is sent at 0:00, and after a
     * one-minute wait the heartbeat job starts, so heartbeats go out at 1:00, 2:00 and so on.
     */
    private fun createVideoStartedAnalyticJob(): Job {
        return viewModelScope.launch(dispatchers.io) {
            dispatchAnalyticEvent(PlaybackEvent.VIDEO_STARTED)
            delay(HEARTBEAT_INTERVAL)
            ensureHeartbeat()
        }
    }

    /**
     * Starts at OFF, so dispatchKeyEvent intercepts nothing until a provider or the controller
     * sets another mode.
     */
    private var displayMode = DisplayMode.OFF
    /**
     * Keeps the latest style from the provider so that an engine created later can be given it
     * when it attaches its container.
     */
    private var textTrackStyle: TextTrackStyle? = null

    /**
     * Returns to a state with no engine. The engine is detached from its container before it is
     * stopped. Its event collection is cancelled so that later events from the old engine are not
     * handled. Analytic jobs and their position and metadata are cleared, so the next load starts
     * its analytics fresh.
     */
    private fun tearDownPlayback() {
        playerViewGroup?.let { container -> playerEngine?.detach(container) }
        playerEngine?.stop()
        playerEngine = null
        engineEventsJob?.cancel()
        cancelAnalyticJobs()
        resetAnalyticState()
        // Resetting the mode here is why load sets playbackMode again after calling this.
        playbackMode = PlaybackMode.NONE
    }

    /**
     * Each event carries the current metadata, position, display mode, cast session presence and
     * playback type, read when the event is sent rather than when the job started.
     */
    private suspend fun dispatchAnalyticEvent(event: PlaybackEvent) {
        VideoModelVmlog.d { "Dispatching analytics event: $event." }
        analyticsService.trackPlayheadPosition(
                analyticMetadata = analyticMetadata,
                playheadPositionInSeconds = currentPositionSeconds,
                displayMode = displayMode,
                hasCastMediaSession = castService.hasPendingSession(),
                eventName = event,
                videoMode = playbackTypeName
        )
    }

    /**
     * On every change: a non-null old provider triggers unregisterProvider; a non-null new provider
     * registers and applies its display mode; null calls unregisterProvider. Going from a provider to
     * null therefore calls unregisterProvider twice.
     */
    var playerControllerProvider: IPlayerControllerProvider? by PlayerControllerObserver(null, this)

    /**
     * Null while no provider is registered; attach and detach are then skipped.
     */
    private val playerViewGroup: ViewGroup?
        get() = playerControllerProvider?.getPlayerView()

    /**
     * Returns null when there is no provider or the provider has no engine. load then plays
     * nothing and leaves playerEngine null.
     */
    private fun createPlayerEngine(): PlayerControls? {
        return playerControllerProvider?.getPlayerEngine().also {
            VideoModelVmlog.d { "Player engine created: $it." }
        }
    }

    /**
     * VOD sources report the VOD value. Any other source reports its live playback mode value, or
     * the empty string when there is no source or no live mode.
     */
    private val playbackTypeName: String
        get() = when {
            mediaSource?.playbackType == PlaybackType.VOD -> PlaybackType.VOD.value
            else -> mediaSource?.livePlaybackMode?.value ?: ""
        }

    /**
     * Set by ResourcesLoaded and cleared by the next Playing event, so the metadata refresh and
     * the video-started analytic happen once per resource load.
     */
    private var awaitingVideoStart: Boolean = false
    private var playbackMode = PlaybackMode.NONE

    /**
     * Only phones follow the orientation sensor. Text track styles are observed on every device
     * type.
     */
    init {
        VideoModelVmlog.d { "Creating ViewModel" }
        if (deviceType.isPhone) {
            observeSensorOrientation()
        }
        observeTextTrackStyle()
    }

    private class PlayerControllerObserver(value: IPlayerControllerProvider?, private val viewModel: PlayerViewModel)
        : ObservableProperty<IPlayerControllerProvider?>(value) {

        override fun afterChange(property: KProperty<*>, oldValue: IPlayerControllerProvider?, newValue: IPlayerControllerProvider?) {
            VideoModelVmlog.d { "playerControllerProvider oldVal=$oldValue newVal=$newValue" }
            if (oldValue != null) {
                viewModel.playerService.unregisterProvider(viewModel)
            }
            if (newValue != null) {
                val displayMode = viewModel.playerService.registerProvider(viewModel)
                viewModel.setDisplayMode(displayMode)
            } else {
                viewModel.playerService.unregisterProvider(viewModel)
            }
        }
    }

    /**
     * True if either the prepared source says VOD or the mode derived from the loaded asset is
     * VOD. Either one is enough.
     */
    private fun isVodPlayback(): Boolean {
        return mediaSource?.playbackType == PlaybackType.VOD || playbackMode == PlaybackMode.VOD
    }

    /**
     * Only called on phones. OFF and PORTRAIT both request the default orientation and differ only
     * in auto-rotation. FULLSCREEN forces landscape. PIP only turns auto-rotation off and leaves
     * the orientation as it is.
     */
    private fun applyDisplayMode(displayMode: DisplayMode) {
        when (displayMode) {
            DisplayMode.OFF -> {
                displayService.disableAutoRotation()
                displayService.requestOrientation(ScreenOrientation.DEFAULT)
            }

            DisplayMode.PORTRAIT -> {
                displayService.enableAutoRotation()
                displayService.requestOrientation(ScreenOrientation.DEFAULT)
            }

            DisplayMode.FULLSCREEN -> {
                displayService.enableAutoRotation()
                displayService.requestOrientation(ScreenOrientation.LANDSCAPE)
            }

            DisplayMode.PIP -> {
                displayService.disableAutoRotation()
            }

            else -> Unit
        }
    }

    /**
     * Collects in viewModelScope, so events are handled until tearDownPlayback cancels the job or
     * the scope ends.
     */
    private fun observeEngineEvents(playerEngine: PlayerControls) {
        engineEventsJob = playerEngine.events
                .onEach { event -> handleEngineEvent(event) }
                .launchIn(viewModelScope)
    }

    /**
     * Examples: in FULLSCREEN, turning the device to portrait asks the controller for PORTRAIT. In
     * PORTRAIT, turning it to either landscape asks for FULLSCREEN. Display mode changes go
     * through playerService rather than being applied here directly.
     */
    private fun observeSensorOrientation() {
        val streamFlow = displayService.orientationFlow.flowOn(dispatchers.mainImmediate)
        streamFlow.filter {
            // Orientation changes only matter while the current destination embeds the player
            navigationService.lastTarget.target.definition.hasEmbeddedPlayer()
        }.onEach { orientation ->
            val isEmbeddedPlayerImmersive = displayMode == DisplayMode.FULLSCREEN
            val isEmbeddedPlayerNormal = displayMode == DisplayMode.PORTRAIT
            if (isEmbeddedPlayerImmersive && orientation == DeviceOrientation.PORTRAIT) {
                playerService.setDisplayMode(DisplayMode.PORTRAIT)
            } else if (isEmbeddedPlayerNormal && (orientation == DeviceOrientation.LANDSCAPE || orientation == DeviceOrientation.LANDSCAPE_REVERSE)) {
                playerService.setDisplayMode(DisplayMode.FULLSCREEN)
            } else if (isEmbeddedPlayerImmersive && (orientation == DeviceOrientation.LANDSCAPE || orientation == DeviceOrientation.LANDSCAPE_REVERSE)) {
                // Already fullscreen and held in landscape: landscape is requested again and the
                // display mode stays as it is.
                displayService.requestOrientation(ScreenOrientation.LANDSCAPE)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Every emitted style is both stored for later engines and applied to the current engine, if
     * there is one.
     */
    private fun observeTextTrackStyle() {
        textTrackStyleProvider.getTextTrackStyle().onEach { trackStyle ->
            textTrackStyle = trackStyle
            applyTextTrackStyle(trackStyle)
        }.launchIn(viewModelScope)
    }

    /**
     * Most events map one to one onto a PlaybackState sent to playerService. Some also drive
     * container attachment, analytics and the video-start tracking described below.
     */
    private fun handleEngineEvent(event: PlayerEvent) {
        VideoModelVmlog.d { "Player engine event: $event." }
        when (event) {
            PlayerEvent.Idle -> Unit
            PlayerEvent.AttachPlaybackContainer -> {
                // Reapplies the stored text style, because a style that arrived before this engine
                // existed was never given to it.
                playerViewGroup?.let { container -> playerEngine?.attach(container) }
                textTrackStyle?.let { trackStyle ->
                    playerEngine?.applyTextTrackStyle(trackStyle)
                }
            }

            is PlayerEvent.Paused -> {
                playerService.setPlaybackState(PlaybackState.Paused(event.time))
            }

            is PlayerEvent.Playing -> {
                playerService.setPlaybackState(PlaybackState.Playing(event.time))
                // Converts milliseconds to seconds, dropping the remainder; for example, 90500 ms
                // becomes 90 s.
                currentPositionSeconds = TimeUnit.MILLISECONDS.toSeconds(event.time.timeInWindowInMillis)
                // Metadata is refreshed here, after resources load, so the video-started event and
                // the heartbeats carry the source's metadata as it stands at this point.
                if (awaitingVideoStart) {
                    updateAnalyticMetadata()
                    startVideoStartedIfNeeded()
                    awaitingVideoStart = false
                }
            }

            is PlayerEvent.PlaybackSpeedChanged -> {
                playerService.setPlaybackState(PlaybackState.PlaybackSpeedChanged(event.playbackSpeed))
            }

            is PlayerEvent.VideoSizeChanged -> {
                playerService.setPlaybackState(PlaybackState.VideoSizeChanged(event.videoSize))
            }

            is PlayerEvent.ErrorOccurred -> {
                val error = event.error
                // Only these two error types carry a component error. Any other error leaves it
                // null.
                val componentError: ComponentError? = when (error) {
                    is PlaybackState.PlaybackError2.ConcurrentStreamLimitReached -> error.componentError
                    is PlaybackState.PlaybackError2.EngineError -> error.componentError
                    else -> null
                }
                // With a null component error the category is also null, which is not PLAYBACK, so
                // the error is reported using its own text. Only component errors whose category
                // is PLAYBACK skip the message and component-error reports.
                if (componentError?.category != ErrorCategory.PLAYBACK) {
                    analyticsService.onPlayerMessage((componentError ?: error).toString())
                    componentError?.let(analyticsService::onComponentError)
                }
                // Every error ends the analytics playback session before the error state is
                // published.
                analyticsService.onPlaybackEnded()
                playerService.setPlaybackState(error)
            }

            is PlayerEvent.TracksChanged -> {
                playerService.setPlaybackState(PlaybackState.TracksChanged(event.audioTracks, event.textTracks))
            }

            is PlayerEvent.ActiveAudioTrackChanged -> {
                playerService.setPlaybackState(PlaybackState.ActiveAudioTrackChanged(event.audioTrack))
            }

            is PlayerEvent.ActiveTextTrackChanged -> {
                playerService.setPlaybackState(PlaybackState.ActiveTextTrackChanged(event.textTrack))
            }

            is PlayerEvent.FinishedPlaying -> {
                playerService.setPlaybackState(PlaybackState.FinishedPlaying)
            }

            is PlayerEvent.LiveStreamEnded -> {
                playerService.setPlaybackState(PlaybackState.LiveStreamEnded)
            }

            is PlayerEvent.LiveEventEnded -> {
                playerService.setPlaybackState(PlaybackState.LiveEventEnded)
            }

            is PlayerEvent.Buffering -> {
                playerService.setPlaybackState(PlaybackState.Buffering)
            }

            is PlayerEvent.ScalingModeChanged -> {
                playerService.setPlaybackState(PlaybackState.ScalingModeChanged(event.scalingMode))
            }

            is PlayerEvent.Stopping -> {
                playerService.setPlaybackState(PlaybackState.Stopping)
            }

            is PlayerEvent.LoadingResources -> {
                playerService.setPlaybackState(PlaybackState.LoadingResources)
                // Hands the engine to analytics once it starts loading resources; this does
                // nothing if there is no engine.
                trackPlayerEngine()
            }

            is PlayerEvent.ResourcesLoaded -> {
                playerService.setPlaybackState(PlaybackState.ResourcesLoaded)
                // Marks the next Playing event as the start of the video.
                awaitingVideoStart = true
            }
        }
    }

    /**
     * NoAiring metadata builds its analytics data from the network name and zone. Anything else
     * uses the source's own analytic metadata, or Empty when there is no source or it has none.
     */
    private fun updateAnalyticMetadata() {
        analyticMetadata = when (val metadata = mediaSource?.metadata) {
            is Metadata.NoAiring -> toNoAiringData(metadata.networkName, zone = metadata.zone)
            else -> mediaSource?.analyticMetadata ?: AnalyticMetadata.Empty
        }
    }

    private fun resetAnalyticState() {
        analyticMetadata = AnalyticMetadata.Empty
        currentPositionSeconds = 0
    }

    /**
     * Implemented by the screen that hosts the player. It supplies the view that engines attach
     * to, a lock flag read by isReady, the engine itself, and a place to receive display mode
     * changes.
     */
    interface IPlayerControllerProvider {
        fun getPlayerView(): ViewGroup
        fun isPlayerLocked(): Boolean
        fun getPlayerEngine(): PlayerControls?
        fun setDisplayMode(displayMode: DisplayMode)
    }

    /**
     * Guarded by the null check, so the delayed call from the video-started job cannot start a
     * second heartbeat loop.
     */
    private fun ensureHeartbeat() {
        if (heartbeatJob == null) {
            heartbeatJob = createHeartbeatAnalyticJob()
        }
    }

    private fun startVideoStartedIfNeeded() {
        if (videoStartedJob == null) {
            videoStartedJob = createVideoStartedAnalyticJob()
        }
    }

    /**
     * Setting both jobs to null after cancelling lets the next playback start them again.
     */
    private fun cancelAnalyticJobs() {
        heartbeatJob?.cancel()
        videoStartedJob?.cancel()
        heartbeatJob = null
        videoStartedJob = null
    }

    /**
     * Every failure is reported as a player message. A component error is reported as well, and
     * only ComponentFailure has one.
     */
    private fun handlePrepareResult(prepareResult: AuthResult.Failure) {
        // Only ComponentFailure carries a component error; other failures report none.
        val componentError = (prepareResult as? AuthResult.Failure.ComponentFailure)?.componentError
        analyticsService.onPlayerMessage(prepareResult.toString())
        componentError?.let(analyticsService::onComponentError)
    }

    private fun trackPlayerEngine() {
        playerEngine?.also(analyticsService::setPlayerEngine)
    }

    /**
     * The source is stored and reported to analytics before preparation. Analytics and
     * playbackTypeName therefore see it even if preparation fails.
     */
    override suspend fun prepare(mediaSource: MediaSource): AuthResult {
        this.mediaSource = mediaSource
        analyticsService.onSourceLoaded(mediaSource)
        analyticsService.onSourceError(mediaSource)
        return playbackPreparer.prepare(mediaSource).also {
            when (it) {
                is AuthResult.Failure -> handlePrepareResult(it)
                is AuthResult.Success -> analyticsService.onAssetReady(it.asset)
            }
        }
    }

    override val source get() = mediaSource

    override fun applyTextTrackPosition(marginBottomPercentage: Int) {
        playerEngine?.applyTextTrackPosition(marginBottomPercentage)
    }

    override val currentTimeInWindowMs get() = playerEngine?.currentTimeInWindowMs

    /**
     * Does nothing when no source has been prepared, because the copy is then null. In that case
     * onSourceChanged is not called either.
     */
    override fun setMetadata(metadata: Metadata, analyticMetadata: AnalyticMetadata) {
        VideoModelVmlog.d { "player metadata: $metadata" }
        mediaSource = mediaSource?.copy(metadata = metadata, analyticMetadata = analyticMetadata)?.also { renewedSource ->
            analyticsService.onSourceChanged(renewedSource)
        }
    }

    override val isPlaying get() = playerEngine?.isPlaying ?: false

    /**
     * Only transport keys are ever intercepted, and only when the display mode is not OFF and
     * playback is not VOD. VOD playback and all other keys pass through.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): KeyEventResult {
        return when {
            displayMode == DisplayMode.OFF -> KeyEventResult.NotIntercepted
            keyEvent.isTransportKeyEvent() -> if (isVodPlayback()) KeyEventResult.NotIntercepted else KeyEventResult.Intercepted
            else -> KeyEventResult.NotIntercepted
        }
    }

    override fun onStart(owner: LifecycleSource) {
        VideoModelVmlog.d { "ViewModel $this onStart owner=$owner" }
        super.onStart(owner)
        // The saved playback state is restored each time this lifecycle owner starts.
        playerService.restoreSavedState()
    }

    override fun onStop(owner: LifecycleSource) {
        VideoModelVmlog.d { "ViewModel $this onStop owner=$owner" }
        // The player is reset before the base lifecycle handling runs.
        playerService.resetPlayer()
        super.onStop(owner)
    }

    /**
     * Ends analytics playback and releases the engine when the ViewModel is cleared, in the same
     * order that stop uses.
     */
    override fun onViewModelCleared() {
        analyticsService.onPlaybackEnded()
        tearDownPlayback()
    }

    /**
     * Has no effect before a load, after stop(true), or while the engine is null.
     */
    override fun pause() {
        currentAsset?.let { asset ->
            playerEngine?.pause()
        }
    }

    /**
     * Always ends analytics playback and tears down the engine. Only when release is true is
     * Stopped published and the asset and source cleared. Otherwise they stay set while
     * playerEngine is null, until the next load.
     */
    override fun stop(release: Boolean) {
        analyticsService.onPlaybackEnded()
        tearDownPlayback()
        if (release) {
            playerService.setPlaybackState(PlaybackState.Stopped)
            currentAsset = null
            mediaSource = null
        }
    }

    /**
     * The asset and mode are set at once, so isVodPlayback and the command guards see the new
     * asset before the coroutine has replaced the engine.
     */
    override fun load(asset: Asset) {
        VideoModelVmlog.d { "Playing: $asset." }
        currentAsset = asset
        playbackMode = PlaybackMode.from(asset)
        // currentAsset and playbackMode are set before the coroutine runs; the engine is replaced
        // inside it.
        viewModelScope.launch {
            tearDownPlayback()
            // Needed because tearDownPlayback, just above, set the mode back to NONE.
            playbackMode = PlaybackMode.from(asset)
            val playerEngine = createPlayerEngine()
            playerEngine?.let { observeEngineEvents(playerEngine); playerEngine.play(asset) }
            // The field is assigned only after event collection has started and play has been
            // called. It becomes null if the provider gave no engine.
            this@PlayerViewModel.playerEngine = playerEngine
        }
    }

    override fun resume() {
        currentAsset?.let { asset ->
            playerEngine?.resume()
        }
    }

    override fun seekBack() {
        playerEngine?.seekBack()
    }

    override fun seekForward() {
        playerEngine?.seekForward()
    }

    /**
     * The Seeking state is published before the engine is asked to seek, and only once an asset
     * has been loaded.
     */
    override fun seekTo(positionInMillis: Long) {
        currentAsset?.let { asset ->
            playerService.setPlaybackState(PlaybackState.Seeking(positionInMillis))
            playerEngine?.seekTo(positionInMillis)
        }
    }

    override fun setAudioTrack(audioTrack: Track.AudioTrack) {
        currentAsset?.let { asset ->
            playerEngine?.setAudioTrack(audioTrack)
        }
    }

    /**
     * The provider is always told about the mode, even when it has not changed.
     */
    override fun setDisplayMode(displayMode: DisplayMode) {
        VideoModelVmlog.d { "displayModeChanged: $displayMode." }
        playerControllerProvider?.setDisplayMode(displayMode)

        val changed = this.displayMode != displayMode
        this.displayMode = displayMode
        // On phone, apply orientation logic
        if (deviceType.isPhone && changed) {
            applyDisplayMode(displayMode)
        }
    }

    override fun setScalingMode(scalingMode: ScaleMode) {
        playerEngine?.setScalingMode(scalingMode)
    }

    override fun setTextTrack(textTrack: Track.TextTrack?) {
        // A null track is turned into Track.TextTrack.none before it is passed to the engine.
        currentAsset?.let { asset ->
            playerEngine?.setTextTrack(textTrack ?: Track.TextTrack.none)
        }
    }

    override fun speed(playbackSpeed: PlaybackRate) {
        currentAsset?.let { asset ->
            playerEngine?.speed(playbackSpeed)
        }
    }

    /**
     * False when no provider is registered. Otherwise it is true exactly when the provider reports
     * the player as not locked.
     */
    override val isReady: Boolean get() = playerControllerProvider?.let { !it.isPlayerLocked() } ?: false

    fun applyTextTrackStyle(textTrackStyle: TextTrackStyle) {
        playerEngine?.applyTextTrackStyle(textTrackStyle)
    }
}

// Sends debug messages to crash reporting outside debug and test builds.
private object VideoModelVmlog {
    /**
     * In debug and test builds the message lambda is still run, but its result is not sent
     * anywhere.
     */
    inline fun d(message: () -> String) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][PlayerViewModel] " + message())
        } else {
            message()
        }
    }
}
