/*
 * Drives a team-picker screen. On showing, it loads the saved favorite team ids from the account
 * service, marks the matching teams from the config list, and puts them in the ui state. Selecting
 * a team flips its favorite flag in that state. Saving sends the favorite and non-favorite ids to
 * the account service and the favorite titles to analytics. The sign-up flag, set on each screen
 * entry, decides how saving and errors leave the screen, and leaving the screen resets the state.
 */
package app.mirorel

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import rgh.message.MessageApi
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.popup.generalErrorPopup
import app.result2.Result2
import app.result2.TeamIdsResult
import com.velnevan.model.teamselector.Team
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MiroRelViewModel(
  private val accountService: AccountService2,
  private val configService: ConfigServiceContract,
  private val analyticsService: AnalyticsService,
  private val navigationService: NavigationService,
  private val messageService: MessageApi,
  dispatchers: AppDispatchers,
  uiState: TeamSelectorViewModel = TeamSelectorViewModel()
) : NavigationAwareViewModel<NoArguments, TeamSelectorViewModel>(dispatchers, uiState) {

  fun onEvent(event: TeamSelectorAction) {
    // A selection replaces the matching team in the list with a copy whose favorite flag is
    // flipped, then stores the new list.
    when (event) {
      is TeamSelectorAction.TeamSelected -> uiState.setTeams(uiState.teams.toggleFavorite(event.team))
      is TeamSelectorAction.OnSaveButtonClicked -> handleSaveButtonClick()
    }
  }

  override fun offScreen() {
    super.offScreen()
    // Clears the state on leaving, so the next entry starts from the reset state before the
    // reload.
    uiState.reset()
  }

  override fun onScreen() {
    super.onScreen()

    screenScope.launch {
      // isSignUpFlow means the screen was opened during sign-up; it selects which save and
      // error-close flow runs.
      uiState.setSignUpFlow(navigationService.currentScreen is ScreenContextDefinition.SignUp)
      fetchFavoriteTeams()
      // Snapshots the loaded list as the selected teams; if the fetch failed, this copies whatever
      // list the state already held.
      uiState.setSelectedTeams(uiState.teams)
      uiState.setLoading(false)
    }
  }

  override fun onViewModelCleared() { }

  /**
   * Only sets the flag and never clears it. For ids ["a"] and teams a and b, team a comes back as
   * a favorite and b is returned unchanged.
   */
  private fun List<Team>.markFavoriteTeams(favoriteTeamIds: List<String>): List<Team> {
    return this.map { team ->
      when (favoriteTeamIds.contains(team.id)) {
        true -> team.copy(isFavorite = true)
        false -> team
      }
    }
  }

  private fun List<Team>.toggleFavorite(team: Team): List<Team> {
    // The team must equal an element of this list, because indexOf matches by equality and returns
    // the first match.
    val indexToUpdate = indexOf(team)
    val toggledTeam = team.copy(isFavorite = !team.isFavorite)
    return toMutableList()
      .apply { set(indexToUpdate, toggledTeam) }
      .toList()
  }

  private fun displayError(throwable: Throwable, onClose: () -> Unit) {
    val error = generalErrorPopup(throwable) {
      // The close action runs inside a new coroutine on screenScope, so it may be a suspending or
      // launching call.
      screenScope.launch { onClose() }
    }
    messageService.openMessage(error)
  }

  private suspend fun fetchFavoriteTeams() {
    when (val favoriteTeams = accountService.getFavoriteTeamIds()) {
      is TeamIdsResult.Success -> {
        uiState.setTeams(configService.getConfig().teams.markFavoriteTeams(favoriteTeams.teamIds))
      }
      is TeamIdsResult.Error -> {
        // On failure the team list is left untouched, and closing the popup leaves the screen.
        displayError(favoriteTeams.throwable) { navigateToHomeOrGoBack() }
      }
    }
  }

  private fun handleSaveButtonClick() {
    if (uiState.isSignUpFlow) {
      screenScope.launch {
        // NonCancellable keeps the save running even if screenScope is cancelled while the call is
        // still in flight.
        val addTeamsResult = withContext(NonCancellable) {
          updateFavoriteTeams(uiState.teams)
        }
        if (addTeamsResult is Result2.Error) {
          val throwable = addTeamsResult.throwable
          // Failures are logged to Crashlytics only outside debug and test builds.
          if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestBuild()) {
            val crashlytics = Firebase.crashlytics
            val tag = ErrorReporter.describeClass(this)
            val message = "Cannot save teams: $addTeamsResult"
            crashlytics.log("[error][$tag] $message\n${throwable?.stackTraceToString()}")
          } else {
            ErrorReporter.describeClass(this)
            "Cannot save teams: $addTeamsResult"
          }
        }
      }
      // This is a separate coroutine, so the move to home does not wait for the save or its
      // result.
      screenScope.launch {
        navigationService.navigateTo(
          ScreenContexts.home(),
          clearBackStack = true
        )
      }
    } else {
      screenScope.launch {
        uiState.setLoading(true)
        val addTeamsResult = withContext(NonCancellable) {
          updateFavoriteTeams(uiState.teams)
        }
        withContext(dispatchers.io) {
          when (addTeamsResult) {
            is Result2.Error -> displayError(addTeamsResult.throwable) { }
            is Result2.Success -> navigateBack()
          }
        }
        // Loading ends after the result is handled. On success, navigateBack has only launched its
        // own coroutine.
        uiState.setLoading(false)
      }
    }
  }

  private fun navigateBack() = screenScope.launch {
    navigationService.goBack(clearBackStack = true)
  }

  private fun navigateToHomeOrGoBack() = screenScope.launch {
    if (uiState.isSignUpFlow) {
      navigationService.navigateTo(
        ScreenContexts.home(),
        clearBackStack = true
      )
    } else {
      navigationService.goBack(clearBackStack = true)
    }
  }

  /**
   * For teams A (favorite) and B (not), analytics receives [A's title] and updateTeamIds receives
   * ([A's id], [B's id]).
   */
  private suspend fun updateFavoriteTeams(teams: List<Team>): Result2 {
    val selectedTeams = teams.filter { team -> team.isFavorite }
    val selectedTeamsNames = selectedTeams.map { it.title }
    val selectedTeamsIds = selectedTeams.map { it.id }
    val unselectedTeamsIds = teams.filter { !it.isFavorite }.map { it.id }
    analyticsService.setFavoriteTeams(selectedTeamsNames)
    return accountService.updateTeamIds(selectedTeamsIds, unselectedTeamsIds)
  }
}
