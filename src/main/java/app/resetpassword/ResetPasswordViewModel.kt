/*
 * Connects the reset screen to the shared base flow. The screen's single event clears any old
 * error and hands the entered email to sendPasswordResetLink. The base class then reports back
 * through the three overrides: busy state, success and failure.
 */
package app.resetpassword

import app.account.AccountService2
import app.dispatch.AppDispatchers
import app.language.ShellScreen
import app.navigation2.NavigationService
import com.pelveria.msggo.R
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.launch
import app.accountdeletion3.ResetPasswordViewModel as BaseResetPasswordViewModel

/** Sends the reset link to the address from Welcome; success opens the success screen. */
class ResetPasswordViewModel(
    private val languageService: ShellScreen,
    accountService: AccountService2,
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: ResetPasswordUiState = ResetPasswordUiState(),
) : BaseResetPasswordViewModel<ResetPasswordArguments, ResetPasswordUiState>(
    languageService, accountService, dispatchers, uiState,
) {
    fun onUiEvent(event: UiEvent) {
        when (event) {
            UiEvent.ResetButtonClick -> {
                // Cleared first so that an error from an earlier attempt is not shown while the
                // new request runs.
                uiState.errorMessage = ""
                sendPasswordResetLink(uiState.email)
            }
        }
    }

    override fun onResetPasswordSucceeded() {
        // Navigation runs in a coroutine launched on screenScope.
        screenScope.launch { navigationService.navigateTo(ScreenContexts.resetPasswordSuccess()) }
    }

    override fun onResetPasswordFailed() {
        // Shows the same localized generic error whatever the cause of the failure.
        uiState.errorMessage = languageService.getString(R.string.error_generic)
    }

    override fun setBusy(isBusy: Boolean) {
        // Drives the screen's loading indicator from the base class's busy state.
        uiState.isLoading = isBusy
    }
}
