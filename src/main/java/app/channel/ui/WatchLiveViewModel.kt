/*
 * Drives a live-channel screen. It loads channels for the device's location, keeps one channel
 * selected, decides from account entitlements whether that channel may play, and then starts
 * playback or shows a locked placeholder. Observers started in onScreen run in screenScope and
 * react to the selected channel (read through snapshotFlow), account changes, player state and
 * display mode, and write their results into uiState. The observers started in init use
 * viewModelScope and reset uiState after sign-in or a provider change. uiState.content moves
 * between Loading, Content, LockedContent and Error, and the entitlement refresh deliberately
 * leaves an Error in place.
 */
package app.channel.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.auth.model.SignInState
import app.config.ConfigServiceContract
import app.content.ContentItem
import app.content.debugName
import app.content.toSourceMetadata
import rgh.content.ContentServiceApi
import app.dispatch.AppDispatchers
import app.entitlement.SubscriptionPausedPeriod
import app.debug.isDebugBuild
import app.debug.isTestEnvironment
import app.epg.TimelineSource
import kotlinx.coroutines.flow.flowOf
import app.language.ShellScreen
import app.locale.TrackType
import app.location.LocationService
import rgh.playback.toMediaSource
import rgh.message.MessageApi
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2
import app.playback.state.isVisible
import app.player2.PlayerController
import app.popup.subscriptionPausedPopup
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.concurrent.CancellationException

class WatchLiveViewModel(
    private val accountService: AccountService2,
    private val navigationService: NavigationService,
    private val playerService: PlayerController,
    private val contentService: ContentServiceApi,
    private val locationService: LocationService,
    private val epgService: TimelineSource,
    private val messageService: MessageApi,
    private val languageService: ShellScreen,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: UiState = UiState(),
) : NavigationAwareViewModel<ChannelListRoute, UiState>(
    dispatchers = dispatchers,
    uiState = uiState,
) {

    /**
     * The entitlement refresh in flight. refreshSubscriptions cancels it before launching a new
     * one, so only the latest refresh's completion handler changes content.
     */
    private var refreshJob: Job? = null

    /**
     * These observers use viewModelScope, so they outlive screen visits, unlike the ones started
     * in onScreen, which use screenScope.
     */
    init {
        observeTvProviderChanges()
        observeAccountEvents()
    }

    /**
     * Pause period from the latest account emission, written by observePlaybackAbility.
     * onLockedContentClicked reads it to decide whether to show the paused-subscription popup.
     */
    private val subscriptionPausedState = mutableStateOf<SubscriptionPausedPeriod?>(null)

    fun onUiEvent(event: UiEvent) = when (event) {
        is UiEvent.ChannelClick -> onChannelClicked(event.channel)
        is UiEvent.LockedContentPlaceholderClick -> onLockedContentClicked()
        is UiEvent.RetryClick -> onRetryClicked()
    }

    override fun onScreen() {
        super.onScreen()
        clearPendingState()
        // Both steps run in one coroutine, so the channel list is loaded, or a first channel
        // selected, before the entitlement refresh is launched.
        screenScope.launch {
            loadChannelsIfNeeded()
            refreshSubscriptions()
        }
        observePlaybackAbility()
        observePlayerState()
        observeEpgList()
        observePlayerVisibility()
        observeErrors()
    }

    override fun offScreen() {
        super.offScreen()
        // Content always drops back to Loading when leaving, but uiState.reset() runs only when an
        // error was recorded.
        uiState.content = ContentState.Loading
        if (uiState.error != null) {
            uiState.reset()
        }
    }

    override fun onArgumentsObtained(args: ChannelListRoute) {
        super.onArgumentsObtained(args)
        logDebug("Arguments obtained: $args")
    }

    override fun onViewModelCleared() {
    }

    private fun observeAccountEvents() {
        // Only completed sign-in requests reset the UI; other account states are filtered out.
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { uiState.reset() }
            .launchIn(viewModelScope)
    }

    private fun observeEpgList() {
        // flatMapLatest drops the previous channel's EPG stream when the selection changes, and a
        // null channel yields a null EPG. After catch handles an error, this flow ends, so EPG
        // stays null until the next onScreen.
        currentChannelFlow()
            .flatMapLatest { channel -> if (channel == null) flowOf(null) else epgService.observeItem(channel.id) }
            .onEach { epg -> updateCurrentEpg(epg) }
            .catch { updateCurrentEpg(null) }
            .launchIn(screenScope)
    }

    private fun updateCurrentEpg(epg: ContentItem.EpgSchedule?) {
        logDebug("Current EPG: ${epg?.debugName()}")
        uiState.currentEpg.value = epg
    }

    private fun observeErrors() {
        // Only error states reach showPlaybackError; normal player states are filtered out.
        playerService.state
            .filterIsInstance(PlaybackState2.PlaybackError2::class)
            .flowOn(dispatchers.default)
            .onEach { error -> showPlaybackError(error) }
            .launchIn(screenScope)
    }

    private fun observePlaybackAbility() {
        // combine emits whenever either the account or the non-null selected channel changes,
        // pairing the latest of each. For example, selecting channel B emits (account, B), records
        // the pause period, then checks hasPlaybackPackage for B.
        accountService.observeAccountChanges()
            .flowOn(dispatchers.default)
            .combine(currentChannelFlow().filterNotNull()) { token, content -> token to content }
            .onEach { setSubscriptionPausedPeriod(it.first.subscriptionPausedPeriod) }
            .map { it.first.hasPlaybackPackage(it.second) }
            .onEach { isEligible ->
                logDebug("Playback permitted: $isEligible")
                // The eligibility result is kept: startPlayback treats a false
                // value as locked content, and onRefreshCompleted uses it to pick Content or
                // LockedContent.
                uiState.isPlaybackPermitted = isEligible
                uiState.content = if (isEligible) {
                    ContentState.Content
                } else {
                    ContentState.LockedContent
                }
                // An eligible emission restarts playback of the current channel, which happens
                // after every selection or account change.
                if (isEligible) {
                    uiState.selectedChannel?.let { channel -> startPlayback(channel) }
                }
            }
            .launchIn(screenScope)
    }

    private fun observePlayerState() {
        // Metadata is re-sent on each Prepared state and on each later EPG change. Without an EPG,
        // null metadata and AnalyticMetadata.Empty are used.
        playerService.state
            .filterIsInstance<PlaybackState2.Prepared>()
            .combine(uiState.currentEpg) { _, epg -> epg }
            .flowOn(dispatchers.default)
            .onEach { epg ->
                playerService.setMetadata(
                    epg?.metadata.toSourceMetadata(uiState.selectedChannel),
                    epg?.analyticMetadata ?: AnalyticMetadata.Empty,
                )
            }
            .launchIn(screenScope)
    }

    private fun observePlayerVisibility() {
        playerService.displayModeFlow
            .flowOn(dispatchers.default)
            .onEach { uiState.isPlayerVisible = it.isVisible() }
            .launchIn(screenScope)
    }

    private fun clearPendingState() {
    }

    private fun observeTvProviderChanges() {
        accountService.observeTvProvider()
            .onEach { _ ->
                logDebug("Provider changed, resetting UI.")
                // Every provider emission resets uiState through resetWithArgs.
                uiState.resetWithArgs()
            }
            .launchIn(viewModelScope)
    }

    private fun onLockedContentClicked() {
        logDebug(
            "Locked content placeholder clicked. " +
                    "| Subscription paused: ${subscriptionPausedPeriod() != null}.",
        )
        // Precedence: an enabled migration purchase block wins, then a paused subscription shows
        // the popup, and otherwise package selection opens.
        val blockPurchase = configService.getConfig().migration?.blockPurchase
        when {
            blockPurchase != null && blockPurchase.isEnabled -> {
                logDebug("Migration for purchase enabled.")
                screenScope.launch { navigationService.navigateTo(ScreenContexts.migration(blockPurchase)) }
            }

            subscriptionPausedPeriod() != null -> {
                // The popup text uses the locale of the Display track language.
                messageService.openMessage(
                    message = subscriptionPausedPopup(
                        subscriptionPausedPeriod = subscriptionPausedPeriod()!!,
                        locale = languageService.getCategoryLanguage(TrackType.Display).locale,
                    ),
                )
            }

            else -> {
                val screenContext = ScreenContexts.subscriptionPackageSelection(ContentItem.Empty)
                screenScope.launch { navigationService.navigateTo(screenContext) }
            }
        }
    }

    private fun onChannelClicked(channel: ContentItem.LiveChannel) {
        // Clicking the already-selected channel while an error is shown retries. Otherwise
        // selectChannel runs, and it ignores a click on the selected channel when there is no
        // error.
        if (uiState.error != null && uiState.selectedChannel == channel) {
            retry()
        } else {
            selectChannel(channel, refreshSubscriptions = true)
        }
    }

    private fun onRetryClicked() {
        logDebug("Retry clicked.")
        retry()
    }

    private suspend fun refreshSubscriptions() {
        logDebug("Refreshing subscriptions.")
        refreshJob?.cancel()
        // The refresh is a separate job, so the caller does not wait for it. Its completion
        // handler is attached after launch, and kotlinx calls it at once if the job has already
        // finished.
        val job = screenScope.launch {
            if (uiState.content !is ContentState.Error) uiState.content = ContentState.Loading // an error stays (onRefreshCompleted keeps it)
            accountService.refreshEntitlements(checkRefreshInterval = true)
        }
        job.invokeOnCompletion(::onRefreshCompleted)
        refreshJob = job
    }

    /**
     * A cancelled refresh returns early because a newer refresh replaced it. Any other outcome,
     * failure included, sets Content or LockedContent from isPlaybackPermitted unless content is
     * Error. For example, a network failure with permission true turns Loading into Content.
     */
    private fun onRefreshCompleted(error: Throwable?) {
        logDebug("Refresh subscription job completed with $error")
        when (error) {
            is CancellationException -> return
            else -> when {
                uiState.isPlaybackPermitted -> if (uiState.content !is ContentState.Error) uiState.content = ContentState.Content
                uiState.content !is ContentState.Error -> uiState.content = ContentState.LockedContent
            }
        }
    }

    private fun retry() {
        val channel = uiState.selectedChannel
        logDebug("Requesting retry | Channel: ${channel?.debugName()}.")
        when (channel) {
            // With no selected channel, the channel list is loaded again; if channels already
            // exist, the first one is selected instead.
            null -> screenScope.launch {
                loadChannelsIfNeeded()
            }

            else -> {
                // Content is set before startPlayback, which clears error and may still switch to
                // LockedContent.
                uiState.content = ContentState.Content
                startPlayback(channel)
            }
        }
    }

    private suspend fun getLocation() = locationService.getCurrentLocation()

    private fun selectChannel(channel: ContentItem.LiveChannel, refreshSubscriptions: Boolean) {
        if (uiState.selectedChannel == channel) {
            logDebug("Already selected channel: ${channel.debugName()}. Event ignored.")
        } else {
            logDebug("Selecting channel: ${channel.debugName()}")
            // The refresh runs in its own coroutine. The player is stopped before the new channel
            // is stored, so the old stream ends before observers react to the selection.
            if (refreshSubscriptions) screenScope.launch { refreshSubscriptions() }
            playerService.stop(false)
            uiState.selectedChannel = channel
        }
    }

    /**
     * Emits the current selection and then each change to it through Compose snapshot state.
     * observeEpgList and observePlaybackAbility are driven by this flow.
     */
    private fun currentChannelFlow() = snapshotFlow { uiState.selectedChannel }

    private fun subscriptionPausedPeriod() = subscriptionPausedState.value

    private fun setSubscriptionPausedPeriod(period: SubscriptionPausedPeriod?) {
        subscriptionPausedState.value = period
    }

    private fun showPlaybackError(error: PlaybackState2.PlaybackError2) {
        uiState.error = error
        uiState.content = ContentState.Error(error)
    }

    private suspend fun loadChannelsIfNeeded() {
        when {
            // An empty list triggers a full load. Otherwise, a missing selection picks the first
            // channel without a refresh, since onScreen refreshes right after. This branch order
            // keeps first() from ever seeing an empty list.
            uiState.channels.isEmpty() -> loadChannels()
            uiState.selectedChannel == null -> selectChannel(uiState.channels.first(), false)
        }
    }

    private suspend fun loadChannels() {
        uiState.content = ContentState.Loading
        // The location picks the channel set, and its zone is logged with every outcome.
        val location = getLocation()
        logDebug("Loading channels for: ${location.zone}.")
        val result = try {
            Result.success(contentService.getChannels(location))
        } catch (e: Exception) {
            // Cancellation is rethrown, so leaving the screen stops the load instead of showing
            // ChannelsNotAvailable.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { e ->
            logError("Cannot get channels for: ${location.zone}", e)
            val error = PlaybackState2.PlaybackError2.ChannelsNotAvailable
            // A failed request and an empty list both push ChannelsNotAvailable into the player
            // state as well as the UI.
            playerService.setPlaybackState(error)
            showPlaybackError(error)
        }
        result.onSuccess { channels ->
            if (channels.isEmpty()) {
                logError("Cannot get channels for: ${location.zone}")
                val error = PlaybackState2.PlaybackError2.ChannelsNotAvailable
                playerService.setPlaybackState(error)
                showPlaybackError(error)
            } else {
                logDebug("Channels: ${channels.debugName()}")
                uiState.channels = channels
                // Selecting the first channel triggers the selection-driven observers, which check
                // eligibility and start playback.
                uiState.selectedChannel = channels.first()
            }
        }
    }

    private fun startPlayback(channel: ContentItem.LiveChannel) {
        logDebug("Check for playing: ${channel.debugName()}")
        // The error is cleared on every attempt, before any check can fail.
        uiState.error = null
        when (val mediaSource = channel.toMediaSource()) {
            // A channel with no usable media source is only logged, so content keeps its previous
            // state.
            null -> logError("Not supported playback for: ${channel.debugName()}.")
            else -> when {
                !uiState.isPlaybackPermitted -> {
                    uiState.content = ContentState.LockedContent
                    logDebug("Customer not eligible to start playback of: ${channel.debugName()}")
                }

                // Playback is dropped while the lifecycle is stopped; a later eligibility emission
                // or retry calls startPlayback again.
                isLifecycleStopped -> {
                    logWarning("Dropping playback for: ${channel.debugName()} due to lifecycle constraint.")
                }

                else -> {
                    logDebug("Requesting playback of: ${channel.debugName()}")
                    playerService.load(mediaSource, DisplayMode.FULLSCREEN)
                }
            }
        }
    }

    // Log lines only go to Crashlytics outside debug and test environments.
    private fun logDebug(message: String) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            Firebase.crashlytics.log("[debug][WatchLiveViewModel] $message")
        }
    }

    private fun logWarning(message: String) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            Firebase.crashlytics.log("[warning][WatchLiveViewModel] $message")
        }
    }

    private fun logError(message: String) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            Firebase.crashlytics.log("[error][WatchLiveViewModel] $message")
        }
    }

    private fun logError(message: String, throwable: Throwable) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            Firebase.crashlytics.log("[error][WatchLiveViewModel] $message\n$throwable")
            // Look for an HTTP failure anywhere in the cause chain.
            var cause: Throwable? = throwable
            // Walks the cause chain until an HttpException is found or the chain ends.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            (cause as? HttpException)?.let { httpException ->
                val body = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log(
                    "[error][WatchLiveViewModel] HttpException: ${httpException.code()} | $body",
                )
            }
        }
    }

    private companion object

}
