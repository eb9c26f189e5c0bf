/*
 * Handles reset-password success screen events; a close click navigates back through
 * NavigationService.
 */
package resetpassword

import app.dispatch.AppDispatchers
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import kotlinx.coroutines.launch

class ResetPasswordSuccessViewModel(
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: ResetPasswordSuccessUiState = ResetPasswordSuccessUiState()
) : NavigationAwareViewModel<EmptyNavigationArgs, ResetPasswordSuccessUiState>(
    dispatchers,
    uiState
) {
    fun onUiEvent(event: ResetPasswordSuccessEvent) {
        // Exhaustive over the sealed event class, so adding an event requires a branch here.
        when (event) {
            ResetPasswordSuccessEvent.CloseButtonClick -> onCloseClick()
        }
    }

    private fun onCloseClick() {
        // Launched on screenScope, so onUiEvent returns before navigation finishes.
        screenScope.launch {
            navigationService.goBack()
        }
    }

    override fun onViewModelCleared() {
        // no-op
    }
}
