/*
 * Coordinates playback for a stack of registered player providers: control calls such as load,
 * pause, seek and track selection are forwarded to the most recently registered provider, while
 * this service owns the playback state stream and the display mode stream. Calling load cancels
 * any earlier prepare, emits preparation states, then authorizes the source on a background
 * coroutine and maps the result to a loaded asset or an error state. Every state written to the
 * state holder is collected in init, converted to a display mode where one applies, and passed on
 * to the picture-in-picture host. Engine errors whose codes are listed in the player configuration
 * are retried silently up to a configured count before being published. A location watcher forces
 * a stop while the player is visible if the location result is an error, or is disallowed for a
 * non-VIP profile.
 */
package app.player2

import android.view.KeyEvent
import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.auth.model.UserType2
import app.config.ConfigServiceContract
import rgh.coroutines.createServiceSharedFlow as serviceSharedFlow
import app.dispatch.AppDispatchers
import app.ui.input.KeyEventResult
import app.location.LocationResult
import app.location.LocationService
import app.mediacontrol.toDisplayMode
import app.playback.state.AuthResult
import app.playback.state.DisplayMode
import app.playback.state.LivePlaybackMode
import app.playback.state.MediaSource
import app.playback.state.Metadata
import app.playback.state.PlaybackRate
import app.playback.state.PlaybackState2
import app.playback.state.PlaybackType
import app.playback.state.SavedState
import app.playback.state.ScaleMode
import app.playback.state.Track
import app.playback.state.isVisible
import app.service2.CoroutineServiceHolder
import app.debug.BuildFlags as SystemInfo
import app.common.notSupported
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.ixletor.vstb7.platform.player.PlatformPlayerLibraryInfo
import com.velnevan.model.config.PlayerConfiguration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Stack

/**
 * Acts both as the controller used by screens and as a PlayerHost; the picture-in-picture calls
 * and updateState are delegated to the injected host, so PiP status and the pre-PiP mode come from
 * there.
 */
class PlayerService(
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
    private val dispatchers: AppDispatchers,
    override val serviceProperties: CoroutineServiceHolder,
    private val pictureInPictureService: PlayerHost,
    locationService: LocationService
) : PlayerController, PlayerHost {

    /**
     * Providers are pushed on registration and removed on unregistration; only the top of the
     * stack receives control calls, while display mode changes are sent to every provider in it.
     */
    private val providers = Stack<PlayerInterface>()

    /**
     * Assigning currentState delegates to this holder, which feeds the public state flow and the
     * init collector that drives display mode changes.
     */
    private val stateHolder = serviceSharedFlow<PlaybackState2>(PlaybackState2.Undefined)
    private var currentState: PlaybackState2 by stateHolder
    /**
     * Display mode updates are handled on the main immediate dispatcher, starting from OFF until a
     * state or caller changes it.
     */
    private val displayModeHolder = serviceSharedFlow<DisplayMode>(
        DisplayMode.OFF,
        dispatchers.mainImmediate
    )
    private var activeDisplayMode: DisplayMode by displayModeHolder

    /**
     * Read from the config service on each access, so retry limits and restart error codes follow
     * the current configuration.
     */
    private val playerConfig: PlayerConfiguration
        get() = configService.getConfig().playerConfiguration

    override val currentDisplayMode: DisplayMode
        get() = activeDisplayMode

    // Contract to achieve player seamless integration

    override fun isPlaying(): Boolean = activeProvider?.isPlaying ?: false
    /**
     * True between resetPlayer storing a non-null snapshot and restoreSavedState clearing it.
     */
    override fun hasSavedState(): Boolean = savedState != null

    // Contract to achieve player manual DisplayMode control

    override fun setDisplayMode(displayMode: DisplayMode) {
        // A forced mode is applied only while the current mode counts as visible; otherwise the
        // request is dropped and only logged.
        when {
            activeDisplayMode.isVisible() -> {
                // Crashlytics breadcrumbs throughout this class are written only when both debug
                // checks return false.
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][PlayerService] Force update display mode: $activeDisplayMode to $displayMode.")
                }
                applyDisplayMode(displayMode)
            }
            else -> if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[error][PlayerService] Player is not visible. Cannot force displayMode: $displayMode.")
            }
        }
    }

    /**
     * Exposed as a read-only shared flow so collectors cannot emit display modes themselves.
     */
    override val displayModeFlow: Flow<DisplayMode> get() = displayModeHolder.getFlow().asSharedFlow()

    private fun applyDisplayMode(displayMode: DisplayMode) {
        // Skipping equal modes avoids re-sending the same mode to every provider when a state maps
        // to the mode already shown.
        if (activeDisplayMode != displayMode) {
            activeDisplayMode = displayMode
            providers.forEach { it.setDisplayMode(displayMode) }
        }
    }

    // Contract to achieve player operations

    override fun load(source: MediaSource, displayMode: DisplayMode) {

        // While the app is in PiP, only PIP loads are accepted, so a full-screen load cannot
        // replace the PiP session.
        if (isPipMode && displayMode != DisplayMode.PIP) {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[warning][PlayerService] Ignoring prepare, application is in PIP mode and displayMode is different")
            }
            return
        }

        // Cancel
        prepareJob?.apply {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[warning][PlayerService] Cancelling previous prepare.")
            }
            cancel()
        }

        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting prepare for: $source.")
        }

        // Both states are emitted in order: Preparing carries the requested display mode for the
        // init collector, and MetadataUpdated lets observers show the source details at once.
        currentState = PlaybackState2.Preparing(source, displayMode)
        currentState = PlaybackState2.MetadataUpdated(source)

        // Authorization runs off the main thread; the provider is read when the coroutine starts,
        // so a provider registered in the meantime is the one asked to prepare.
        prepareJob = serviceScope.launch(dispatchers.default) {
            val activePlayer = activeProvider
            val result = activePlayer?.prepare(source)
            if (result != null) {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][PlayerService] Prepare result: $result.")
                }

                when (result) {
                    is AuthResult.Success -> {
                        // On success, Prepared is published before the asset is handed to the
                        // provider, which is read again here and may differ from the one that
                        // prepared it.
                        currentState = PlaybackState2.Prepared(result.asset)
                        activeProvider?.load(result.asset)
                    }
                    is AuthResult.Failure -> currentState = when (result) {
                        AuthResult.Failure.NoNetwork -> PlaybackState2.PlaybackError2.NoNetwork
                        AuthResult.Failure.OvatTokenMissing -> PlaybackState2.PlaybackError2.OvatTokenMissing
                        is AuthResult.Failure.ComponentFailure.General -> PlaybackState2.PlaybackError2.AuthorizationFailed(result.componentError)
                        is AuthResult.Failure.ComponentFailure.ConcurrentStreamLimitReached -> PlaybackState2.PlaybackError2.ConcurrentStreamLimitReached(
                            result.componentError
                        )
                        AuthResult.Failure.CouchRightsOutOfZone -> PlaybackState2.PlaybackError2.CouchRightsOutOfZoneError
                        is AuthResult.Failure.CouchRightsRequestError -> PlaybackState2.PlaybackError2.CouchRightsRequestError(result.throwable)
                        AuthResult.Failure.LocationError -> PlaybackState2.PlaybackError2.LocationError
                        AuthResult.Failure.AdobeAuthError -> PlaybackState2.PlaybackError2.AdobeError
                        AuthResult.Failure.AdobeTveAuthNeeded -> PlaybackState2.PlaybackError2.AdobeTveAuthNeeded
                    }
                }

            } else {
                // With no provider registered, the request ends after Preparing and
                // MetadataUpdated without any error state.
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[warning][PlayerService] Active player not available. Cannot start: $source.")
                }
            }
        }
    }

    override fun pause() {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting pause.")
        }
        activeProvider?.pause()
    }

    override fun resume() {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting resume.")
        }
        activeProvider?.resume()
    }

    override fun stop(release: Boolean) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting stop. [release: $release]")
        }
        // Work runs on the main immediate dispatcher; a releasing stop also clears the silent
        // retry counter and turns the display OFF before the provider stops.
        serviceScope.launch(dispatchers.mainImmediate) {
            if (release) {
                silentRetryCount = 0
                applyDisplayMode(DisplayMode.OFF)
            }
            activeProvider?.stop(release)
            // After the provider stops, the state returns to Undefined and any prepare still in
            // flight is cancelled, so it cannot publish a late result.
            releaseResources()
        }
    }

    /**
     * Shared cleanup for stop; it resets state and the prepare job but leaves savedState and the
     * provider stack untouched.
     */
    private fun releaseResources() {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Releasing service resources.")
        }
        currentState = PlaybackState2.Undefined
        prepareJob?.cancel()
        prepareJob = null
    }

    override fun setTextTrack(track: Track.TextTrack?) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting text track: $track")
        }
        activeProvider?.setTextTrack(track)
    }

    override fun applyTextTrackPosition(marginBottomPercentage: Int) {
        activeProvider?.applyTextTrackPosition(marginBottomPercentage)
    }

    override fun setAudioTrack(track: Track.AudioTrack) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting audio track: $track")
        }
        activeProvider?.setAudioTrack(track)
    }

    override fun setScalingMode(mode: ScaleMode) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting scaling mode: ${mode.name.lowercase()}.")
        }
        activeProvider?.setScalingMode(mode)
    }

    override fun speed(playbackSpeed: PlaybackRate) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting speed: ${playbackSpeed.rate}.")
        }
        activeProvider?.speed(playbackSpeed)
    }

    override fun seekForward() {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting seek forward | current: ${activeProvider?.currentTimeInWindowMs}ms")
        }
        activeProvider?.seekForward()
    }

    override fun seekBack() {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting seek back | current: ${activeProvider?.currentTimeInWindowMs}ms")
        }
        activeProvider?.seekBack()
    }

    override fun seekTo(positionInMillis: Long) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting seek to: ${positionInMillis}ms.")
        }
        activeProvider?.seekTo(positionInMillis)
    }

    override fun setMetadata(metadata: Metadata, analyticMetadata: AnalyticMetadata) {
        // The provider receives the metadata first, then its source, if any, is republished as
        // MetadataUpdated so observers refresh.
        activeProvider?.apply {
            setMetadata(metadata, analyticMetadata)
            source?.apply { currentState = PlaybackState2.MetadataUpdated(this) }
        }
    }

    // Contract to achieve player lifecycle

    override fun resetPlayer() {
        // The snapshot is taken before stopping so the provider still reports its source,
        // readiness and position; it becomes null when no restorable state exists.
        savedState = buildSavedState().also {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][PlayerService] Saved state: $it")
            }
        }
        prepareJob?.cancel()
        prepareJob = null
        // Stops the provider with the interface default for release, without touching state or
        // display mode.
        activeProvider?.stop()
    }

    // Contract to achieve player seamless integration

    override fun restoreSavedState() {
        savedState?.run {
            // When restoring during PiP, the saved mode is replaced by PIP so the load guard
            // accepts it.
            val displayMode = if (isPipMode) DisplayMode.PIP else displayMode
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][PlayerService] Restoring state with: $source | displayMode: $displayMode")
            }
            load(source, displayMode)
        }
        // Cleared after every call, so a snapshot is restored at most once.
        savedState = null
    }

    /**
     * With no provider, the key is reported as not intercepted so normal key handling continues.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent) = activeProvider?.dispatchKeyEvent(keyEvent)
        ?: KeyEventResult.NotIntercepted

    // Contract to achieve player state management

    override suspend fun retry() {
        // Waits 750 ms before reloading, so a restart does not immediately follow the failure.
        delay(750)
        val provider = activeProvider
        if (provider == null) {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[error][PlayerService] Cannot retry. No active player.")
            }
            // A retry needs a provider to read the source from; without one the failure is
            // published as a state.
            currentState = PlaybackState2.PlaybackError2.NoActivePlayer
            return
        }
        // The source is refreshed with the current playback position, so a VOD retry resumes near
        // where it stopped rather than at the original start.
        val source = provider.source
            ?.withCurrentPosition()
        when (source) {
            null -> {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][PlayerService] Cannot retry, missing source.")
                }
                currentState = PlaybackState2.PlaybackError2.MissingSource
            }
            else -> {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][PlayerService] Requesting retry of: $source")
                }
                // Reloads in the current display mode, going through load and its PiP guard and
                // prepare cancellation.
                load(source, activeDisplayMode)
            }
        }
    }

    /**
     * Returns a snapshot only when a source exists, a display mode is known, the provider is
     * ready, that mode is visible and the current state is not a playback error; any failure gives
     * null.
     */
    private fun buildSavedState(): SavedState? {
        val currentSource = activeProvider?.source
        if (currentSource != null) {
            // In PiP the mode from before PiP is stored, so restoring outside PiP returns to that
            // mode instead of PIP.
            val currentDisplayMode = if (isPipMode) modeBeforePip else activeDisplayMode
            if (currentDisplayMode != null) {
                val isPlayerReady = activeProvider?.isReady ?: false
                return if (isPlayerReady && currentDisplayMode.isVisible() && currentState !is PlaybackState2.PlaybackError2)
                    SavedState(
                        source = currentSource.withCurrentPosition(),
                        displayMode = currentDisplayMode
                    )
                else
                    null
            }
        }
        return null
    }

    /**
     * For VOD, the position becomes the provider's current time in the window, clamped so -120
     * becomes 0; for any other playback type it becomes null, dropping a stored position.
     */
    private fun MediaSource.withCurrentPosition(): MediaSource {
        val newPosition = if (playbackType == PlaybackType.VOD)
        // Warning: Save current position instead of absolute VOD position
            activeProvider?.currentTimeInWindowMs?.coerceAtLeast(0)
        else
            null
        // Only logs when the position changes; the copy is returned either way.
        if (positionInMillis != newPosition) {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][PlayerService] Updating Source positionInMillis: $newPosition")
            }
        }
        return copy(positionInMillis = newPosition)
    }

    /**
     * The top of the stack, or null when no provider is registered.
     */
    private val activeProvider: PlayerInterface?
        get() = providers.lastOrNull()

    // Contract to achieve livestream playback mode switching

    override fun setLivePlaybackMode(livePlaybackMode: LivePlaybackMode) {

        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Requesting playback swap to: $livePlaybackMode")
        }

        // Be sure the previous resources are closed
        stop(release = false)

        // The source is read from the provider after stop was requested; mode switching is only
        // allowed for live sources.
        val source = activeProvider?.source

        when {
            source == null -> {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][PlayerService] Cannot swap live stream mode due to lack of source.")
                }
                currentState = PlaybackState2.PlaybackError2.MissingSource
            }

            source.playbackType != PlaybackType.LIVE -> {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][PlayerService] Cannot swap live stream mode, source is not a live stream. Source: $source")
                }
                currentState = PlaybackState2.PlaybackError2.InvalidPlaybackType
            }

            else -> when (livePlaybackMode) {
                // Toggling to watch live
                LivePlaybackMode.LIVE -> source.copy(livePlaybackMode = LivePlaybackMode.LIVE).let { load(it, activeDisplayMode) }
                // Toggling to start over from the beginning
                LivePlaybackMode.RESTART -> source.copy(livePlaybackMode = LivePlaybackMode.RESTART, positionInMillis = 0L)
                    .let { load(it, activeDisplayMode) }
                // Catch-up mode is rejected through notSupported.
                LivePlaybackMode.CATCHUP -> notSupported()
            }
        }
    }

    // Contract to achieve player state management

    override fun unregisterProvider(provider: PlayerInterface) {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Unregister provider: $provider")
        }
        // Removing a provider that is not in the stack changes nothing, but NoProvider is still
        // published.
        providers.remove(provider)
        currentState = PlaybackState2.NoProvider
    }

    override fun registerProvider(provider: PlayerInterface): DisplayMode {
        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PlayerService] Register provider: $provider")
        }
        // ProviderRegistered is published only for the first provider; later ones are pushed on
        // top silently.
        if (providers.isEmpty()) {
            currentState = PlaybackState2.ProviderRegistered
        }
        providers.push(provider)
        // The current mode is returned so the new provider can start in the mode already shown.
        return activeDisplayMode
    }

    override fun observeInPictureInPicture() = pictureInPictureService.observeInPictureInPicture()

    /**
     * Passes only states emitted while the active provider's source has the same id as the given
     * source; with no provider or source, nothing passes.
     */
    override fun observeState(source: MediaSource) = state
        .filter {
            val activeSource = activeProvider?.source
            activeSource?.id == source.id
        }

    override fun setPlaybackState(state: PlaybackState2) {
        when {
            // Engine errors with a configured restart code are retried silently; for example, with
            // restartAttempts 2 the first and second such errors each launch retry, and the third
            // is published and resets the counter to 0.
            state.isRestartError -> {
                silentRetryCount++
                when {
                    silentRetryCount <= playerConfig.restartAttempts -> serviceScope.launch {
                        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                            Firebase.crashlytics.log("[warning][PlayerService] Silent retry: $silentRetryCount on error: $state.")
                        }
                        retry()
                    }
                    else -> {
                        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                            Firebase.crashlytics.log("[warning][PlayerService] Silent retry attempts reached: #$silentRetryCount. Propagating error.")
                        }
                        currentState = state
                        silentRetryCount = 0
                    }
                }
            }
            else -> {
                when {
                    // Once resources load after a silent retry, the counter resets so later errors
                    // get the full number of attempts.
                    state is PlaybackState2.ResourcesLoaded && silentRetryCount > 0 -> {
                        if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                            Firebase.crashlytics.log("[debug][PlayerService] Resources loaded. Resetting silent retry counter.")
                        }
                        silentRetryCount = 0
                    }
                    else -> Unit
                }
                // Every non-restart state is published, including ResourcesLoaded after the
                // counter reset.
                currentState = state
            }
        }
    }

    /**
     * Only EngineError states qualify, and only when their component error code is in the
     * configured restart list.
     */
    private val PlaybackState2.isRestartError
        get() = this is PlaybackState2.PlaybackError2.EngineError && componentError.componentErrorCode in playerConfig
            .restartComponentErrorCodes

    /**
     * Reads the current value of the host's PiP flow at each access.
     */
    private val isPipMode
        get() = observeInPictureInPicture().value

    // extra - component version
    override val playerVersion: String
        get() = PlatformPlayerLibraryInfo.VERSION

    /**
     * Called for each emitted state: a state that maps to a display mode changes the mode first,
     * then the state is forwarded to the PiP host.
     */
    private fun handleStateChange(state: PlaybackState2) {
        val displayModeForState = state.toDisplayMode()
        if (displayModeForState != null) {
            if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][PlayerService] Update display mode to $displayModeForState by state change to $state")
            }
            applyDisplayMode(displayModeForState)
        }
        updateState(state)
    }

    /**
     * Forwards to the injected host; handleStateChange calls this for every state the service
     * emits.
     */
    override fun updateState(state: PlaybackState2) {
        pictureInPictureService.updateState(state)
    }

    override val modeBeforePip get() = pictureInPictureService.modeBeforePip

    private companion object

    /**
     * Snapshot written by resetPlayer and consumed by restoreSavedState.
     */
    private var savedState: SavedState? = null
    /**
     * Counts consecutive silent restarts; reset on reaching the limit, on ResourcesLoaded and on a
     * releasing stop.
     */
    private var silentRetryCount: Int = 0
    /**
     * The running authorization coroutine from load, if any; cancelled by a new load, by
     * resetPlayer and by releaseResources.
     */
    private var prepareJob: Job? = null

    override val state: Flow<PlaybackState2>
        get() = stateHolder.getFlow().asSharedFlow()

    // Observe geo location change

    init {
        // Disallowed results stop playback only for non-VIP profiles, while location errors always
        // do; either case applies only while the display mode is visible.
        locationService
            .let {
                it.results.filter { location ->
                    when (location) {
                        is LocationResult.Disallowed -> !with(UserType2) { accountService.profile.isVip() }
                        is LocationResult.LocationError -> true
                        else -> false
                    }.let { condition -> condition && activeDisplayMode.isVisible() }
                }
            }
            .onEach {
                if (!SystemInfo.isDebug() && !SystemInfo.isDebugCheck()) {
                    Firebase.crashlytics.log("[warning][PlayerService] Force stop player due to country restriction.")
                }
                // LocationError is published before stop, whose releaseResources will later reset
                // the state to Undefined.
                currentState = PlaybackState2.PlaybackError2.LocationError
                stop()
            }
            .flowOn(dispatchers.mainImmediate)
            .launchIn(serviceScope)

        // Collecting the service's own state stream keeps display mode and the PiP host in step
        // with every state change, whichever method wrote it.
        stateHolder.getFlow()
            .onEach { handleStateChange(it) }
            .flowOn(dispatchers.mainImmediate)
            .launchIn(serviceScope)
    }
}
