/*
 * Drives the state behind a player's control overlay. PlayerController playback states are copied
 * into Compose state holders, which the UI reads through getters, and UI events passed to
 * dispatchEvent become PlayerController calls. Flows collected in init on a main-immediate scope
 * feed display mode, playback state, navigation events, account changes and a snapshot of display
 * mode plus controls visibility back into that state. Most user actions go through showControls,
 * which shows the controls and restarts one cancellable hide timer. Clearing the view-model
 * removes the back listener and cancels the scope, which stops every collector and timer.
 */
package app.player3

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.mediarouter.app.MediaRouteButton
import app.account.AccountService2
import app.analytics2.CastService2
import app.config.ConfigServiceContract
import app.content.PlaybackType
import app.dispatch.AppDispatchers
import rgh.event.ConditionalEventHandler
import app.language.ShellScreen
import app.locale.TrackType
import app.debug.isDebugCheck
import rgh.context.debugEnabled as isDebugEnabled
import app.navigation.LifecycleViewModel
import app.navigation2.NavigationService
import app.player2.PlayerController
import app.playback.state.Asset
import app.playback.state.PlaybackType as AssetPlaybackType
import app.playback.state.ControlsMarginProvider
import app.playback.state.DisplayMode
import app.playback.state.FeatureState
import app.playback.state.LivePlaybackMode
import app.playback.state.LiveTimeWindow
import app.playback.state.PlaybackMode2
import app.playback.state.PlaybackRate
import app.playback.state.PlaybackState2
import app.playback.state.ScaleMode
import app.playback.state.Track.AudioTrack
import app.playback.state.Track.TextTrack
import app.playback.state.description
import app.playback.state.title
import app.preferences.UserPreferences
import app.common.noop as noOp
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import device.DeviceType2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Player state is copied into Compose state here, and the UI writes back only through
 * dispatchEvent and the few public setters. The local display mode, tracks and speed change only
 * when the player reports them, not when a request is sent.
 */
class PlayerControlLayerViewModel(
    private val playerService: PlayerController,
    private val configService: ConfigServiceContract,
    private val languageService: ShellScreen,
    private val preferenceService: UserPreferences,
    private val textTrackMarginProvider: ControlsMarginProvider,
    private val castService: CastService2,
    private val deviceType: DeviceType2,
    private val navigationService: NavigationService,
    accountService: AccountService2,
    dispatchers: AppDispatchers,
) : LifecycleViewModel() {
    /**
     * True from scrubbing start until scrub end; while it is set, Seeking states from the player
     * do not overwrite positionMillis, so the position the user drags to stays in place.
     */
    private var seeking: Boolean = false
    /**
     * Records at scrub start whether playback was running, so that scrub end resumes only content
     * that the scrub itself paused.
     */
    private var resumeAfterScrub: Boolean = false

    /**
     * The single pending auto-hide coroutine; restartHideTimer cancels the previous job before
     * storing a new one, so at most one timer is live at a time.
     */
    private var hideJob: Job? = null

    /**
     * Last container height in pixels reported by a ContainerSpecEvent; it starts at 0 and is
     * passed to the margin provider whenever subtitles are repositioned.
     */
    private var containerHeight: Int = 0

    /**
     * SupervisorJob keeps one failing collector or timer from cancelling the others; mainImmediate
     * runs state writes on the main thread, without re-dispatching when the caller is already
     * there.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.mainImmediate)

    // UI properties
    private val controlsVisible: MutableState<Boolean> =
        mutableStateOf(true)

    /**
     * Written only by the displayModeFlow collector in init; toggleFullscreen asks the player to
     * switch and waits for this mirror to follow.
     */
    private val displayMode: MutableState<DisplayMode> =
        mutableStateOf(DisplayMode.OFF)

    private val contentType: MutableState<PlaybackType?> =
        mutableStateOf(null)

    private val playbackType: MutableState<AssetPlaybackType?> =
        mutableStateOf(null)

    /**
     * Set on Prepared from isLiveContent and cleared by reset; nothing else in this class changes
     * it.
     */
    private val liveEdge: MutableState<Boolean> =
        mutableStateOf(false)

    /**
     * Updated from every navigation event: true when the navigation target's definition has an
     * embedded player.
     */
    private val fullscreenLocked: MutableState<Boolean> = mutableStateOf(false)

    private val initialized: MutableState<Boolean> = mutableStateOf(false)

    private val playing: MutableState<Boolean> = mutableStateOf(false)

    private val loading: MutableState<Boolean> = mutableStateOf(false)

    private val title: MutableState<String> = mutableStateOf("")
    private val description: MutableState<String> = mutableStateOf("")

    /**
     * Written by Paused and Playing time windows, by Seeking states when no scrub is active, and
     * immediately by onSeekFraction.
     */
    private val positionMillis: MutableLongState = mutableLongStateOf(0L)

    /**
     * Length of the current time window; onSeekFraction multiplies the scrub fraction by this
     * value, so a value of 0 turns every fraction into position 0.
     */
    private val windowDurationMillis: MutableLongState = mutableLongStateOf(0L)

    private val playbackSpeed: MutableState<PlaybackRate> =
        mutableStateOf(PlaybackRate.Rate100)

    private val scalingMode: MutableState<ScaleMode> =
        mutableStateOf(ScaleMode.FIT)

    private val textTracks: MutableState<List<TextTrack>> =
        mutableStateOf(emptyList())

    private val audioTracks: MutableState<List<AudioTrack>> =
        mutableStateOf(emptyList())

    private val audioTrack: MutableState<AudioTrack> =
        mutableStateOf(AudioTrack.none)

    private val textTrack: MutableState<TextTrack> =
        mutableStateOf(TextTrack.none)

    /**
     * Derived three-way state from the track list and the active text track; updateTextTracksMode
     * is the only writer.
     */
    private val textTracksMode: MutableState<FeatureState> =
        mutableStateOf(FeatureState.NOT_AVAILABLE)

    /**
     * Drives onLiveSwitchClicked; it is set from the asset on Prepared and returns to NONE on
     * reset.
     */
    private val liveState: MutableState<PlaybackMode2> =
        mutableStateOf(PlaybackMode2.NONE)

    private val hasSubscription: MutableState<Boolean> =
        mutableStateOf(false)

    /**
     * Holds the last error state until the next Preparing clears it; Stopped resets other fields
     * but leaves this one untouched.
     */
    private val playbackError: MutableState<PlaybackState2.PlaybackError2?> =
        mutableStateOf(null)

    // Intercepts back navigation while the player is fullscreen on non-TV devices
    private val backHandler =
        ConditionalEventHandler(
            predicate = {
                isFullscreenInteractive()
            },
            postAction = {
                onFullscreenBackPressed()
            },
        )

    /**
     * Passes the button to the cast service; this class keeps no reference to it.
     */
    fun setCastButton(button: MediaRouteButton) {
        castService.onButtonAttached(button)
    }

    fun isControlsVisible(): Boolean =
        controlsVisible.value

    fun getDescription(): String =
        description.value

    fun getDisplayMode(): DisplayMode =
        displayMode.value

    fun getDeviceType(): DeviceType2 =
        deviceType

    fun getContentType(): PlaybackType? =
        contentType.value

    fun isFullscreenLocked(): Boolean =
        fullscreenLocked.value

    fun getWindowDurationMillis(): Long =
        windowDurationMillis.longValue

    fun getPositionMillis(): Long =
        positionMillis.longValue

    fun getPlaybackError(): PlaybackState2.PlaybackError2? =
        playbackError.value

    fun getLiveState(): PlaybackMode2 = liveState.value

    fun isLiveEdge(): Boolean = liveEdge.value

    fun getPlaybackType(): AssetPlaybackType? = playbackType.value

    fun isInitialized(): Boolean =
        initialized.value

    fun getTextTracksMode(): FeatureState =
        textTracksMode.value

    fun getTextTracks(): List<TextTrack> = textTracks.value

    /**
     * The account observer in init also writes this value, so the last write from either source
     * wins.
     */
    fun setHasSubscription(subscribed: Boolean) {
        hasSubscription.value = subscribed
    }

    fun getTextTrack(): TextTrack =
        textTrack.value

    fun getTitle(): String =
        title.value

    fun hasSubscription2(): Boolean =
        hasSubscription.value

    fun isPlaying(): Boolean =
        playing.value

    fun isLoading(): Boolean =
        loading.value

    /**
     * Unlike showControls, this public setter does not touch the hide timer, so a timer already
     * running can still hide the controls afterwards.
     */
    fun setControlsVisible(newValue: Boolean) {
        controlsVisible.value = newValue
    }

    private fun setDisplayMode(newValue: DisplayMode) {
        displayMode.value = newValue
    }

    private fun setFullscreenLocked(newValue: Boolean) {
        fullscreenLocked.value = newValue
    }

    private fun setContentType(newValue: PlaybackType?) {
        contentType.value = newValue
    }

    private fun setInitialized(newValue: Boolean) {
        initialized.value = newValue
    }

    private fun setPlaying(newValue: Boolean) {
        playing.value = newValue
    }

    private fun setLoading(newValue: Boolean) {
        loading.value = newValue
    }

    private fun setTitle(newValue: String) {
        title.value = newValue
    }

    private fun setDescription(newValue: String) {
        description.value = newValue
    }

    private fun setPositionMillis(newValue: Long) {
        positionMillis.longValue = newValue
    }

    private fun setWindowDurationMillis(newValue: Long) {
        windowDurationMillis.longValue = newValue
    }

    private fun setPlaybackSpeed(newValue: PlaybackRate) {
        playbackSpeed.value = newValue
    }

    private fun setScalingMode(newValue: ScaleMode) {
        scalingMode.value = newValue
    }

    private fun setAudioTracks(newValue: List<AudioTrack>) {
        audioTracks.value = newValue
    }

    private fun setTextTrackList(newValue: List<TextTrack>) {
        textTracks.value = newValue
    }

    private fun setTextTracksMode(newValue: FeatureState) {
        textTracksMode.value = newValue
    }

    private fun setAudioTrackValue(newValue: AudioTrack) {
        audioTrack.value = newValue
    }

    private fun setTextTrackValue(newValue: TextTrack) {
        textTrack.value = newValue
    }

    private fun setLiveEdge(newValue: Boolean) {
        liveEdge.value = newValue
    }

    private fun setLiveState(newValue: PlaybackMode2) {
        liveState.value = newValue
    }

    private fun setPlaybackType(newValue: AssetPlaybackType?) {
        playbackType.value = newValue
    }

    private fun setPlaybackError(newValue: PlaybackState2.PlaybackError2?) {
        playbackError.value = newValue
    }

    /**
     * Detaches the back handler from navigation and cancels the scope, which stops all flow
     * collectors and any pending hide timer.
     */
    override fun onViewModelCleared() {
        // Like every other log call here, it writes to Crashlytics only when both debug checks are
        // false.
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] View-model cleared.")
        }

        navigationService.removeListener(backHandler)
        scope.cancel("View-model cleared.")
    }

    /* EVENT HANDLING */

    fun dispatchEvent(event: PlayerEvent2) {
        // Maps each UI event to one handler; most handlers call showControls first, so interacting
        // keeps the controls on screen and restarts the hide countdown.
        when (event) {
            is PlayerEvent2.ScalingModeSelected -> onScalingSelected(event.scalingMode)
            is PlayerEvent2.PlaybackSpeedSelected -> onSpeedSelected(event.playbackSpeed)
            is PlayerEvent2.AudioTrackSelected -> onAudioTrackSelected(event.audioTrack)
            is PlayerEvent2.TextTrackSelected -> onTextTrackSelected(event.textTrack)
            // Back presses in fullscreen on non-TV devices reach toggleFullscreen through this
            // same branch, through onFullscreenBackPressed.
            PlayerEvent2.DisplayModeSwitchClicked -> toggleFullscreen()
            PlayerEvent2.LiveModeSwitchClicked -> onLiveSwitchClicked()
            PlayerEvent2.PlayPauseClicked -> onPlayPauseClicked()
            PlayerEvent2.SeekBackClicked -> onSeekBack()
            PlayerEvent2.SeekForwardClicked -> onSeekForward()
            PlayerEvent2.TapGesture -> onScreenTapped()
            // D-pad seeks share the handlers used by the on-screen seek buttons.
            PlayerEvent2.DpadSeekBackEvent -> onSeekBack()
            PlayerEvent2.DpadSeekForwardEvent -> onSeekForward()
            PlayerEvent2.ScrubEvent.PositionChangeCompleted -> onScrubEnd()
            PlayerEvent2.ScrubEvent.ScrubbingStarted -> onScrubStart()
            is PlayerEvent2.ScrubEvent.SeekRequested -> onSeekFraction(event.progress)
            PlayerEvent2.DpadWakeUpEvent -> onShowControlsClicked()
            // Cancels only the timer; controls already visible stay visible until another event
            // hides them or restarts the timer.
            PlayerEvent2.SidebarFocusEvent -> onSidebarFocus()
            // Restarts the countdown without changing visibility.
            PlayerEvent2.ControlsEnterFocusEvent -> restartHideTimer()
            PlayerEvent2.EnableDisableEvent.EnableClicked -> onTextTracksOn()
            PlayerEvent2.EnableDisableEvent.DisableClicked -> onTextTracksOff()
            is PlayerEvent2.ContainerSpecEvent -> onContainerSpec(event)
        }
    }

    /**
     * Saves the captions preference, then asks the player to drop subtitles; the local textTrack
     * and mode follow once ActiveTextTrackChanged arrives.
     */
    private fun onTextTracksOff() {
        showControls()
        preferenceService.isShowCaptions = false
        playerService.setTextTrack(TextTrack.none)
    }

    /**
     * Saves the preference, then selects the first listed text track, the same choice
     * syncTextTrack makes when tracks change.
     */
    private fun onTextTracksOn() {
        showControls()
        preferenceService.isShowCaptions = true
        playerService.setTextTrack(getTextTracks().first())
    }

    /**
     * Cancelling before launching keeps a single timer, so each interaction restarts the full
     * delay instead of adding a second hide.
     */
    private fun restartHideTimer() {
        hideJob?.cancel("Cancelling job on restart.")
        hideJob = startHideControlsTimer()
    }

    private fun onSidebarFocus() {
        hideJob?.cancel("Cancelling job on sidebar focus.")
    }

    private fun onShowControlsClicked() {
        showControls()
    }

    /**
     * A repeated height returns early, so text is repositioned only when the container's height
     * actually changes.
     */
    private fun onContainerSpec(event: PlayerEvent2.ContainerSpecEvent) {
        if (event.heightInPx == containerHeight) {
            return
        }

        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] ContainerSpec: $event")
        }

        containerHeight = event.heightInPx

        // Current playback type, visibility and display mode are read fresh so the margin matches
        // the state at the moment of the resize.
        applyTextTrackPosition(
            playbackType = getPlaybackType(),
            controlsVisible = isControlsVisible(),
            displayMode = getDisplayMode(),
            containerHeightInPx = containerHeight,
        )
    }

    private fun onLiveSwitchClicked() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Live mode switch clicked. Current: ${getLiveState()}")
        }

        // BEGINNING jumps to live, LIVE restarts from the beginning, CONVERTING seeks to position
        // 0, and NONE and VOD do nothing.
        when (getLiveState()) {
            PlaybackMode2.BEGINNING -> playerService.setLivePlaybackMode(LivePlaybackMode.LIVE)
            PlaybackMode2.CONVERTING -> playerService.seekTo(0L)
            PlaybackMode2.LIVE -> playerService.setLivePlaybackMode(LivePlaybackMode.RESTART)
            PlaybackMode2.NONE, PlaybackMode2.VOD -> noOp()
        }
    }

    private fun onScreenTapped() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Player screen tapped.")
        }

        // Tapping toggles visibility; hiding also cancels the pending timer, and showing starts a
        // new one.
        if (isControlsVisible()) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun onScrubStart() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Scrubbing started.")
        }

        // Set before anything else so that Seeking states arriving during the drag are ignored by
        // handlePlayerState.
        seeking = true

        showControls()

        // Captured before pausing: the local playing flag changes only when a Paused state comes
        // back, but recording it first keeps the check independent of that timing.
        resumeAfterScrub = isPlaying()

        if (isPlaying()) {
            pause()
        }
    }

    private fun resume() {
        playerService.resume()
    }

    private fun onScrubEnd() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Seek Position changed.")
        }

        // Cleared before resuming so that later Seeking states update the position again.
        seeking = false

        showControls()

        if (resumeAfterScrub) {
            // Reset before resuming so a second scrub end without a new scrub start does not
            // resume again.
            resumeAfterScrub = false

            resume()
        }
    }

    private fun onSeekBack() {
        showControls()
        playerService.seekBack()
    }

    private fun onSeekForward() {
        showControls()
        playerService.seekForward()
    }

    private fun onPlayPauseClicked() {
        showControls()
        // Asks the player for its current state instead of reading the local playing flag, which
        // can lag behind while state updates are in flight.
        if (playerService.isPlaying()) {
            pause()
        } else {
            resume()
        }
    }

    private fun onSpeedSelected(newSpeed: PlaybackRate) {
        showControls()
        playerService.speed(newSpeed)
    }

    private fun onScalingSelected(mode: ScaleMode) {
        showControls()
        playerService.setScalingMode(mode)
    }

    private fun onSeekFraction(position: Float) {
        showControls()
        // The progress value is a fraction of the window; for example, 0.25 of a 3,600,000 ms
        // window gives 900,000 ms, which is written locally before the seek so the bar does not
        // jump back.
        val positionInMillis = (position * getWindowDurationMillis()).toLong()
        setPositionMillis(positionInMillis)
        seekTo(positionInMillis)
    }

    private fun onAudioTrackSelected(selection: AudioTrack) {
        showControls()
        playerService.setAudioTrack(selection)
    }

    private fun onTextTrackSelected(selection: TextTrack) {
        showControls()
        playerService.setTextTrack(selection)
    }

    private fun onFullscreenBackPressed() {
        // Outside fullscreen the back press is left untouched here; on TV it stops the player,
        // elsewhere it leaves fullscreen through the normal display-mode event.
        if (getDisplayMode() == DisplayMode.FULLSCREEN) {
            when (deviceType) {
                is DeviceType2.Tv -> stopPlayer()
                else -> dispatchEvent(PlayerEvent2.DisplayModeSwitchClicked)
            }
        } else {
            noOp()
        }
    }

    private fun toggleFullscreen() {
        // Only the request goes to the player; getDisplayMode changes when displayModeFlow emits
        // the new mode. Anything other than FULLSCREEN, including OFF, switches to FULLSCREEN.
        playerService.setDisplayMode(
            when (getDisplayMode()) {
                DisplayMode.FULLSCREEN -> DisplayMode.PORTRAIT
                else -> DisplayMode.FULLSCREEN
            },
        )

        showControls()
    }

    /**
     * Predicate for backHandler: back is intercepted only on non-TV devices while in fullscreen.
     */
    private fun isFullscreenInteractive(): Boolean =
        deviceType !is DeviceType2.Tv && (getDisplayMode() == DisplayMode.FULLSCREEN)

    /* INTERNAL METHODS */

    private fun showControls() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Showing UI controls")
        }

        // Making the controls visible and restarting the timer together is what gives every call
        // the full display time from now.
        setControlsVisible(true)

        restartHideTimer()
    }

    private fun seekTo(positionInMillis: Long) {
        playerService.seekTo(positionInMillis)
    }

    private fun hideControls() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Hiding UI controls")
        }

        // Cancels the timer because the controls are already hidden and a pending hide would do
        // nothing.
        setControlsVisible(false)

        hideJob?.cancel("Cancelling job on hiding controls.")
    }

    private fun startHideControlsTimer(): Job =
        scope.launch {
            // The delay is read from config each time a timer starts, so a config change applies
            // from the next restart onwards.
            delay(getHideDelayMillis())

            // Runs on the scope's main-immediate dispatcher; it does not clear hideJob, so the
            // finished job stays stored until the next cancel or replacement.
            setControlsVisible(false)
        }

    private fun syncTextTrack() {
        // When tracks exist and captions are preferred, it picks the first track unless that track
        // is already active; otherwise, including an empty list, it requests no subtitles even if
        // none is active.
        if (getTextTracks().isNotEmpty() && preferenceService.isShowCaptions) {
            if (getTextTrack() != getTextTracks().first()) {
                playerService.setTextTrack(getTextTracks().first())
            }
        } else {
            playerService.setTextTrack(TextTrack.none)
        }
    }

    private fun updateTextTracksMode() {
        // No tracks gives NOT_AVAILABLE, tracks with the none track active give DISABLED, and
        // anything else gives ENABLED; after reset the empty list always yields NOT_AVAILABLE.
        val mode =
            (
                if (getTextTracks().isEmpty()) {
                    FeatureState.NOT_AVAILABLE
                } else if (getTextTrack() == TextTrack.none) {
                    FeatureState.DISABLED
                } else {
                    FeatureState.ENABLED
                }
            )
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Update text tracks mode: ${mode.name}")
        }

        setTextTracksMode(mode)
    }

    private fun pause() {
        playerService.pause()
    }

    /**
     * Reads the current config on every call instead of caching the value.
     */
    private fun getHideDelayMillis(): Long =
        configService.getConfig().playerConfiguration.controlsDisplayTimeInMillis

    /**
     * A time window replaces position and duration together so the pair stays consistent for the
     * seek-bar fraction.
     */
    private fun updatePlaybackTime(time: LiveTimeWindow) {
        setPositionMillis(time.timeInWindowInMillis)
        setWindowDurationMillis(time.windowDurationInMillis)
    }

    private fun applyTextTrackPosition(
        playbackType: AssetPlaybackType?,
        controlsVisible: Boolean,
        displayMode: DisplayMode,
        containerHeightInPx: Int,
    ) {
        // A null margin from the provider leaves the player's current subtitle position unchanged.
        textTrackMarginProvider.getBottomMargin(
            playbackType = playbackType,
            controlsVisible = controlsVisible,
            displayMode = displayMode,
            containerHeightInPx = containerHeightInPx,
        )?.let { newValue ->
            playerService.applyTextTrackPosition(newValue)
        }
    }

    /**
     * Returns the UI state to its defaults between assets; the error and content type are not
     * reset here.
     */
    private fun reset() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Resetting UI.")
        }

        updatePlaybackTime(LiveTimeWindow.Undefined)
        setLiveEdge(false)
        setInitialized(false)
        setPlaybackSpeed(PlaybackRate.Rate100)
        setAudioTracks(emptyList())
        setTextTrackList(emptyList())
        setAudioTrackValue(AudioTrack.none)
        setTextTrackValue(TextTrack.none)
        // Must follow the two list resets, because the mode is derived from the now empty
        // text-track list.
        updateTextTracksMode()
        setLoading(false)
        setPlaying(false)
        setScalingMode(ScaleMode.FIT)

        seeking = false
        resumeAfterScrub = false

        setTitle("")
        setDescription("")
        setPlaybackType(null)
        setLiveState(PlaybackMode2.NONE)

        // The timer is cancelled and visibility forced on without starting a new timer, so the
        // controls stay up until the next showControls or tap.
        hideJob?.cancel("Cancelling job on #reset.")

        setControlsVisible(true)
    }

    private fun stopPlayer() {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Stopping player.")
        }

        playerService.stop()
    }

    private fun handlePlayerState(state: PlaybackState2) {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Player state changed: $state")
        }

        // Each state updates only the fields it carries; states not listed fall through to the
        // empty else branch.
        when (state) {
            is PlaybackState2.Preparing -> {
                // The error is cleared before reset, and loading is set after it, because reset
                // itself sets loading to false.
                setPlaybackError(null)
                reset()
                setLoading(true)
            }

            is PlaybackState2.Prepared -> {
                val newAsset = state.asset
                setContentType(newAsset.contentType)
                setPlaybackType(newAsset.playbackType)
                // The live state is set before isLiveContent runs, because that check reads
                // getLiveState for the new asset.
                setLiveState(PlaybackMode2.from(newAsset))
                setLiveEdge(isLiveContent(asset = newAsset))
                // Shows the controls and starts the hide timer once the new asset is known.
                showControls()
            }

            is PlaybackState2.MetadataUpdated -> {
                val metadata = state.source.metadata
                val language = languageService.getCategoryLanguage(TrackType.Display).code()
                // The title and description change only when both metadata and a display language
                // code are present; otherwise the previous values stay.
                if (metadata != null && language != null) {
                    setTitle(metadata.title(language))
                    setDescription(metadata.description(language))
                }
            }

            is PlaybackState2.Paused -> {
                setPlaying(false)
                setLoading(false)
                updatePlaybackTime(time = state.time)
            }

            is PlaybackState2.Playing -> {
                setPlaying(true)
                setLoading(false)
                updatePlaybackTime(time = state.time)
            }

            is PlaybackState2.PlaybackSpeedChanged -> {
                setPlaybackSpeed(newValue = state.playbackSpeed)
            }

            is PlaybackState2.TracksChanged -> {
                setAudioTracks(newValue = state.audioTracks)
                setTextTrackList(newValue = state.textTracks)
                // The track list is stored first, because syncTextTrack and updateTextTracksMode
                // both read it.
                syncTextTrack()
                updateTextTracksMode()
            }

            is PlaybackState2.ResourcesLoaded -> {
                // Positions subtitles once resources are ready, using the last known container
                // height, which may still be 0.
                applyTextTrackPosition(
                    playbackType = getPlaybackType(),
                    controlsVisible = isControlsVisible(),
                    displayMode = getDisplayMode(),
                    containerHeightInPx = containerHeight,
                )

                // Marked initialized only after the subtitle position has been applied.
                setInitialized(true)
            }

            is PlaybackState2.ActiveAudioTrackChanged -> {
                setAudioTrackValue(newValue = state.audioTrack)
            }

            is PlaybackState2.ActiveTextTrackChanged -> {
                setTextTrackValue(newValue = state.textTrack)
                // The mode is recomputed because it depends on which text track is active.
                updateTextTracksMode()
            }

            is PlaybackState2.Buffering -> {
                setLoading(true)
            }

            is PlaybackState2.Stopped -> {
                reset()
            }

            is PlaybackState2.FinishedPlaying,
            is PlaybackState2.LiveEventEnded,
            is PlaybackState2.LiveStreamEnded,
            is PlaybackState2.Stopping,
            -> {
                stopPlayer()
            }

            is PlaybackState2.PlaybackError2 -> {
                setPlaybackError(newValue = state)
                setLoading(false)
                // An error marks the UI as uninitialized and stops the loading indicator, while
                // the rest of the state stays as it was.
                setInitialized(false)
            }

            is PlaybackState2.ScalingModeChanged -> {
                setScalingMode(newValue = state.scalingMode)
            }

            is PlaybackState2.Seeking -> {
                // During a user scrub the dragged position has priority over the player's reported
                // seek position.
                if (!seeking) {
                    setPositionMillis(newValue = state.positionInMillis)
                }
            }

            else -> Unit
        }
    }

    /**
     * Channel content, or a live state of LIVE, counts as live; the result seeds liveEdge on
     * Prepared.
     */
    private fun isLiveContent(asset: Asset): Boolean =
        (
            asset.contentType == PlaybackType.ChannelType ||
                getLiveState() == PlaybackMode2.LIVE
        )

    /**
     * Collectors start as soon as the view-model is built; each runs in scope until
     * onViewModelCleared cancels it.
     */
    init {
        if (!isDebugEnabled && !isDebugCheck()) {
            Firebase.crashlytics
                .log("[debug][PlayerControlLayerViewModel] Creating ViewModel")
        }

        playerService.displayModeFlow.onEach {
            setDisplayMode(newValue = it)
        }.launchIn(scope)

        // flowOn moves only the upstream production to the default dispatcher; handlePlayerState
        // still runs on the scope's main-immediate dispatcher.
        playerService.state.flowOn(context = dispatchers.default).onEach {
            handlePlayerState(it)
        }.launchIn(scope)

        navigationService.observeEvents().onEach {
            setFullscreenLocked(it.target.definition.hasEmbeddedPlayer())
        }.launchIn(scope)

        // Registered here and removed in onViewModelCleared, so the back handler lives exactly as
        // long as the scope.
        navigationService.addListener(backHandler)

        accountService.observeAccountChanges().onEach {
            setHasSubscription(it.hasActiveSubscription)
        }.launchIn(scope)

        // snapshotFlow re-runs when displayMode or controlsVisible changes and emits only distinct
        // pairs; the playback type is read in onEach, so a change to it alone does not trigger a
        // reposition.
        snapshotFlow { createDisplayParams() }
            .onEach { params ->
                applyTextTrackPosition(
                    playbackType = getPlaybackType(),
                    controlsVisible = params.second,
                    displayMode = params.first,
                    containerHeightInPx = containerHeight,
                )
            }.launchIn(scope)
    }

    /**
     * The pair holds display mode first and controls visibility second, as read by the collector
     * above.
     */
    private fun createDisplayParams() =
        getDisplayMode() to
            isControlsVisible()

    private companion object
}
