/*
 * Turns navigation, account and player streams into activity-level reactions, each collected in
 * viewModelScope from init. Finish requests feed finishState, and a forced sign-in completion
 * stops playback and routes to the splash screen. A change of screen stops the player. Player
 * errors are taken from the player state and routed three ways: quiet ones may pop back, TVE auth
 * errors stop playback and set a pending connect target, and the rest open a popup whose callbacks
 * lead back into the player and navigation.
 */
package app.ui.main

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.auth.model.SignInState
import app.dispatch.AppDispatchers
import app.navigation.LifecycleViewModel
import app.debug.isLoggingDisabled
import app.debug.isLoggingMuted
import rgh.message.MessageApi
import app.navigation2.NavigationService
import androidx.lifecycle.MutableLiveData as State
import app.playback.state.PlaybackState2.PlaybackError2 as PlaybackError
import app.playback.state.PlaybackState2.PlaybackError2.AdobeTveAuthNeeded
import app.player2.PlayerController
import app.popup.playerErrorPopup
import app.state.createState
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MainActivityViewModel(
    private val accountService: AccountService2,
    private val navigationService: NavigationService,
    private val playerService: PlayerController,
    private val messageService: MessageApi,
    private val dispatchers: AppDispatchers
) : LifecycleViewModel() {
    /**
     * Starts false and takes each value from the finish-request stream, so the activity observing
     * it decides when to finish.
     */
    val finishState: State<Boolean> = createState(false)

    /**
     * The four collectors start at construction and run until viewModelScope is cancelled with the
     * ViewModel.
     */
    init {
        observeFinishEvent()
        observeNavigationState()
        observePlayerErrors()
        observeLogOutEvent()
    }

    private fun observeFinishEvent() {
        navigationService.observeFinishRequests()
            .onEach { finishState.value = it }
            .launchIn(viewModelScope)
    }

    private fun observeLogOutEvent() {
        // Only Completed sign-in requests pass, and those without isForce are ignored.
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { if (it.isForce) forceSignOut() }
            .launchIn(viewModelScope)
    }

    private fun forceSignOut() {
        // The Crashlytics log is skipped when either debug flag is set.
        if (!isLoggingDisabled() && !isLoggingMuted()) {
            Firebase.crashlytics.log("[debug][MainActivityViewModel] Forcing sign out.")
        }
        // Playback stops synchronously, before the splash navigation is launched.
        playerService.stop()
        viewModelScope.launch {
            navigationService.navigateTo(ScreenContexts.splash(), true, true)
        }
    }

    private fun observeNavigationState() {
        // An emission whose current target matches the previous one leaves playback running.
        navigationService.observeState()
            .onEach { if (!it.currentSameAsPrevious()) playerService.stop() }
            .launchIn(viewModelScope)
    }

    private fun observePlayerErrors() {
        // flowOn moves only the upstream filtering to the default dispatcher, while
        // handlePlayerError still runs in viewModelScope's context.
        playerService.state
            .filterIsInstance<PlaybackError>()
            .flowOn(dispatchers.default)
            .onEach(::handlePlayerError)
            .launchIn(viewModelScope)
    }

    private fun handleTveAuthNeeded() {
        viewModelScope.launch {
            navigationService.setPendingTarget(ScreenContexts.connectTve())
        }
    }

    // Leaves screens with an embedded player, except the live screen.
    private fun navigateOnDismissed() {
        // A WatchLive target never triggers goBack, even with an embedded player, while any other
        // target with an embedded player does.
        if (navigationService.lastTarget.target.definition
                .let { it !is ScreenContextDefinition.WatchLive && it.hasEmbeddedPlayer() }
        ) viewModelScope.launch {
            navigationService.goBack()
        }
    }

    private fun handlePlayerError(error: PlaybackError) {
        // isQuiet is checked first, so a quiet AdobeTveAuthNeeded only navigates and neither stops
        // the player nor sets the connect target.
        when {
            error.isQuiet -> navigateOnDismissed()
            error is AdobeTveAuthNeeded -> {
                playerService.stop()
                handleTveAuthNeeded()
            }
            else -> showErrorMessage(error)
        }
    }

    private fun showErrorMessage(error: PlaybackError) {
        // The popup's action retries playback, and dismissing it stops the player and may pop
        // back.
        messageService.openMessage(
            playerErrorPopup(
                error,
                ::onPlayerErrorAction,
                ::onDismissPlayerError
            )
        )
    }

    private fun onDismissPlayerError() {
        playerService.stop()
        navigateOnDismissed()
    }

    private fun onPlayerErrorAction() {
        viewModelScope.launch {
            playerService.retry()
        }
    }

    /**
     * Nothing else needs releasing, because every collector ends with viewModelScope.
     */
    override fun onViewModelCleared() = Unit

    /**
     * Restarts navigation instead of popping a single screen.
     */
    fun back() {
        viewModelScope.launch {
            navigationService.restart()
        }
    }

    private companion object
}
