/*
 * Adapts the shared sign-in view model to this screen's state: it copies the incoming email into
 * the UI state, routes UI events to the base class's sign-in and forgot-password actions with the
 * current fields, and writes busy and error changes back into that state. Leaving the screen
 * resets the state, so a later visit starts without password or error.
 */
package rgh.signin

import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.accountdeletion3.SignInViewModel as BaseSignInViewModel
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation2.NavigationService
import app.signin.UiEvent
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts.home
import com.velnevan.msgplustv.common.navigation.ScreenContexts.resetPassword

class SignInViewModel(
    private val navigationService: NavigationService,
    accountService: AccountService2,
    languageService: ShellScreen,
    analyticsService: AnalyticsService,
    locationService: LocationService,
    locationSource: LocationSource,
    dispatchers: AppDispatchers,
    uiState: SignInUiState = SignInUiState(),
) : BaseSignInViewModel<SignInArguments, SignInUiState>(
    accountService = accountService,
    navigationService = navigationService,
    languageService = languageService,
    analyticsService = analyticsService,
    locationService = locationService,
    locationSource = locationSource,
    dispatchers = dispatchers,
    uiState = uiState,
) {

    override fun setBusy(isBusy: Boolean) {
        uiState.setBusy(isBusy)
    }

    override fun showError(errorMessage: String) {
        uiState.setErrorMessage(errorMessage)
    }

    /**
     * The base class handles the arguments first; the email is then copied into the UI state and
     * blanked in the arguments object.
     */
    override fun onArgumentsObtained(args: SignInArguments) {
        super.onArgumentsObtained(args)
        uiState.setEmail(args.getEmail())
        args.clearEmail()
    }

    /**
     * Each event reads the email and password from the UI state at the moment it arrives, so the
     * latest typed values are used.
     */
    fun handleEvent(event: UiEvent) = when (event) {
        is UiEvent.ForgotPassword -> onForgotYourPasswordButtonClick(event.label, uiState.getEmail())
        is UiEvent.PasswordChanged -> updatePassword(this, event.password)
        is UiEvent.Submit -> onSignInButtonClick(event.label, uiState.getEmail(), uiState.getPassword())
    }

    override fun offScreen() {
        super.offScreen()
        uiState.reset()
    }

    override fun getHomeDestination(): NavigationTarget = home()

    override fun isButtonEnabled(): Boolean = uiState.isBusy()

    override suspend fun navigateToResetPassword(email: String) {
        navigationService.navigateTo(resetPassword(email))
    }

    /**
     * Typing a new password also clears any error message being shown.
     */
    private fun updatePassword(viewModel: SignInViewModel, password: String) {
        viewModel.uiState.setPassword(password)
        viewModel.uiState.setErrorMessage("")
    }
}
