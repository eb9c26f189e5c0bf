/*
 * Decides whether the current content item may be played, starts fullscreen playback and mirrors
 * player state into the details UI state. onScreen launches three collectors in screenScope: one
 * for account and content eligibility, one for the item's EPG schedule, and one that pushes
 * metadata whenever the player reports Prepared. Each true eligibility emission starts playback,
 * then cancels and relaunches the position and placeholder collectors through their stored jobs.
 * Player visibility is collected from init in viewModelScope, so it keeps running across screen
 * visits, while offScreen resets the UI state.
 */
package app.details2

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.content.ContentItem
import app.content.debugName
import app.content.isFreeContent
import app.content.toSourceMetadata
import rgh.coroutines.createChannel
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.dispatch.AppDispatchers
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.epg.TimelineSource
import app.navigation.NavigationAwareViewModel
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2
import app.playback.state.PlaybackType
import rgh.playback.toMediaSource
import app.player2.PlayerController
import app.schedule.epgItemIdOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job

class DetailsViewModel(
    private val accountService: AccountService2,
    private val playerService: PlayerController,
    private val epgService: TimelineSource,
    dispatchers: AppDispatchers,
    uiState: DetailsViewModel2 = DetailsViewModel2()
) : NavigationAwareViewModel<DetailsArguments, DetailsViewModel2>(dispatchers, uiState) {

    private companion object

    /**
     * Handles to the placeholder and position collectors, kept so each re-observation cancels the
     * previous collector instead of stacking a duplicate one.
     */
    private var placeholderJob: Job? = null
    private var positionJob: Job? = null

    private fun unsubscribedMessage(): String {
        return "Unsubscribed user should not enter details screen"
    }

    /**
     * Shows the placeholder before anything else and builds the source from the stored position;
     * when no source can be built, playback is skipped and only an error is logged. Crashlytics
     * logging is skipped in debug and test builds throughout.
     */
    private fun startPlayback(contentItem: ContentItem) {
        uiState.setPlaceholderVisible(true)
        val mediaSource = contentItem.toMediaSource(uiState.position)
        if (mediaSource != null) {
            // A request made while the lifecycle is stopped is dropped, not queued; only a later
            // true eligibility emission or a replay click calls this again.
            if (!isLifecycleStopped) {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log(
                        "[debug][DetailsViewModel] " +
                            "Requesting playback for: ${contentItem.debugName()} with position: ${mediaSource.positionInMillis}ms."
                    )
                }
                playerService.load(mediaSource, DisplayMode.FULLSCREEN)
                return
            }
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log(
                    "[warning][DetailsViewModel] " +
                        "Dropping playback for: ${contentItem.debugName()} due to lifecycle constraint."
                )
            }
            return
        }
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[error][DetailsViewModel] " +
                    "Not supported playback for: ${contentItem.debugName()}."
            )
        }
    }

    private fun startPlaybackIfEligible(item: ContentItem) {
        // isPlaybackPermitted is the eligibility flag written by observePlaybackAbility.
        if (uiState.isPlaybackPermitted) {
            startPlayback(item)
        } else if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][DetailsViewModel] " +
                    "Customer not eligible to start playback of: ${item.debugName()}"
            )
        }
    }

    /**
     * Preparing shows the placeholder, while an error or Prepared hides it. Every other state maps
     * to null and mapNotNull drops it, so visibility keeps its last value. The observed source is
     * built without a position, unlike the one loaded in startPlayback.
     */
    private fun observePlaceholderVisibility() {
        placeholderJob?.cancel()
        val item = uiState.contentItem
        if (item != null) {
            val mediaSource = item.toMediaSource()
            if (mediaSource != null) {
                placeholderJob = playerService.observeState(mediaSource)
                    .mapNotNull {
                        when (it) {
                            is PlaybackState2.Preparing -> true
                            is PlaybackState2.PlaybackError2,
                            is PlaybackState2.Prepared -> false

                            else -> null
                        }
                    }
                    .flowOn(dispatchers.default)
                    .onEach { uiState.setPlaceholderVisible(it) }
                    .launchIn(screenScope)
            }
        }
    }

    /**
     * Paused and Playing store the time in the window, and Seeking stores its target.
     * FinishedPlaying stores 0, so the next startPlayback builds its source from the start. For
     * example, a pause at 42000 ms stores 42000, and a replay then resumes there.
     */
    private val playbackPositionUpdater: suspend (PlaybackState2) -> Unit = {
        val position = when (it) {
            is PlaybackState2.Paused -> it.time.timeInWindowInMillis
            is PlaybackState2.Playing -> it.time.timeInWindowInMillis
            is PlaybackState2.Seeking -> it.positionInMillis
            is PlaybackState2.FinishedPlaying -> 0L
            else -> null
        }
        if (position != null) {
            uiState.position = position
        }
    }

    /**
     * flatMapLatest drops the previous item's EPG subscription whenever the content changes. An
     * item with no EPG id switches to the flow from createChannel() instead.
     */
    private fun observeEpgSchedule() {
        currentContentFlow()
            .map { epgItemIdOf(it) }
            .flatMapLatest {
                if (it == null) {
                    createChannel()
                } else {
                    epgService.observeItem(it)
                }
            }
            .onEach { updateCurrentEpg(it) }
            .launchIn(screenScope)
    }

    /**
     * snapshotFlow re-reads contentItem on every snapshot change and emits only when the value
     * differs from the last one emitted.
     */
    private fun currentContentFlow() = snapshotFlow { uiState.contentItem }

    private fun updateCurrentEpg(epg: ContentItem.EpgSchedule?) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][DetailsViewModel] " + "Current EPG: ${epg?.debugName()}")
        }
        uiState.currentEpg.value = epg
    }

    /**
     * The item is eligible when the account has a playback package for it, or when it is non-null
     * and free under the account's free subscription name. combine re-evaluates whenever either
     * the account or the content emits, but only after both have emitted once.
     */
    private fun observePlaybackAbility() {
        accountService
            .observeAccountChanges()
            .flowOn(dispatchers.default)
            .combine(currentContentFlow()) { account, item ->
                account.hasPlaybackPackage(item) || (
                        item != null &&
                                item.isFreeContent(account.freeSubscriptionName)
                        )
            }
            .onEach { isEligible ->
                uiState.setPlaybackPermitted(isEligible)
                // setPlaybackPermitted has just stored true, so the eligibility check inside always
                // passes here. Every true emission replaces the position and placeholder collectors
                // in the screen scope.
                if (isEligible) {
                    uiState.contentItem?.let { startPlaybackIfEligible(it) }
                    observePlaybackPosition()
                    observePlaceholderVisibility()
                }
            }
            .launchIn(screenScope)
    }

    /**
     * Live sources get no position collector, so the stored position stays as it was for them. The
     * filter admits exactly the four states that playbackPositionUpdater maps to a position.
     */
    private fun observePlaybackPosition() {
        positionJob?.cancel()
        val item = uiState.contentItem
        if (item != null) {
            val mediaSource = item.toMediaSource()
            if (mediaSource != null &&
                mediaSource.playbackType != PlaybackType.LIVE
            ) {
                positionJob = playerService.observeState(mediaSource)
                    .filter {
                        it is PlaybackState2.Paused ||
                                it is PlaybackState2.Playing ||
                                it is PlaybackState2.Seeking ||
                                it is PlaybackState2.FinishedPlaying
                    }
                    .flowOn(dispatchers.default)
                    .onEach(playbackPositionUpdater)
                    .launchIn(screenScope)
            }
        }
    }

    /**
     * Each Prepared state is paired with the latest EPG entry, and an EPG change re-emits while
     * the player stays Prepared. Metadata is pushed only when requiresEpg holds for the current
     * item. A null EPG still produces a call, with AnalyticMetadata.Empty.
     */
    private fun observePlayerState() {
        val playerPrepared = playerService.state.filterIsInstance<PlaybackState2.Prepared>()
        val currentEpg = uiState.currentEpg
        playerPrepared
            .combine(currentEpg) { _, epg -> epg }
            .flowOn(dispatchers.default)
            .onEach {
                if (ContentItem.Empty.requiresEpg(uiState.contentItem)) {
                    val metadata = it?.metadata.toSourceMetadata(
                        uiState.contentItem
                    )
                    val analyticMetadata = it?.analyticMetadata ?: AnalyticMetadata.Empty
                    playerService.setMetadata(metadata, analyticMetadata)
                }
            }
            .launchIn(screenScope)
    }

    /**
     * Collected in viewModelScope rather than screenScope, so player visibility keeps updating
     * while the screen is off.
     */
    private fun observePlayerVisibility(): Unit {
        playerService.displayModeFlow
            .flowOn(dispatchers.default)
            .onEach { displayMode ->
                uiState.setPlayerVisible(displayMode != DisplayMode.OFF)
            }
            .launchIn(viewModelScope)
    }

    init {
        observePlayerVisibility()
    }

    override fun onArgumentsObtained(args: DetailsArguments) {
        super.onArgumentsObtained(args)
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][DetailsViewModel] " + "Arguments obtained: $args")
        }
    }

    override fun onViewModelCleared() {
    }

    /**
     * A replay click calls startPlayback directly and bypasses the eligibility check. An
     * unsubscribed click only records a non-fatal exception.
     */
    fun onEvent(event: PlaceholderClick) {
        when (event) {
            is PlaceholderClick.ReplayPlaceholderClick -> {
                uiState.contentItem?.let { startPlayback(it) }
            }

            is PlaceholderClick.UnsubscribedPlaceholderClick ->
                Firebase.crashlytics.recordException(IllegalStateException(unsubscribedMessage()))
        }
    }

    /**
     * Clears the UI state and reports the screen closing to the EPG service through its
     * handleError call.
     */
    override fun offScreen() {
        super.offScreen()
        uiState.reset()
        epgService.handleError("Detail screen closed.")
    }

    /**
     * Eligibility drives playback, so the position and placeholder collectors start only once the
     * eligibility flow emits true.
     */
    override fun onScreen() {
        super.onScreen()
        observePlaybackAbility()
        observeEpgSchedule()
        observePlayerState()
    }
}
