/*
 * Drives the login screen: UI events either update LoginUiState or start the shared welcome flow
 * in WelcomeViewModelBase, and the overridden base hooks turn each outcome into a screen change.
 * Typing an email clears any shown error, and Submit passes the button label and the current email
 * to the base class's loginRegisterClick. The onAccountFound hook opens sign-in, onAccountNotFound
 * opens sign-up, and onRegistrationBlocked opens migration. Each hook clears the busy flag before
 * navigating.
 */
package app.login

import app.account.AccountService2
import app.accountdeletion3.WelcomeViewModelBase
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation2.NavigationService
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts

class LoginViewModel(
    private val navigationService: NavigationService,
    accountService: AccountService2,
    locationService: LocationService,
    languageService: ShellScreen,
    analyticsService: AnalyticsService,
    configService: ConfigServiceContract,
    locationSource: LocationSource,
    dispatchers: AppDispatchers,
    uiState: LoginUiState = LoginUiState(),
) : WelcomeViewModelBase<LoginRoute, LoginUiState>(
        analyticsService,
        locationService,
        accountService,
        languageService,
        locationSource,
        configService,
        dispatchers,
        uiState,
    ) {
    /**
     * The welcome screen context is built once at construction and returned by every
     * getNavigationTarget call.
     */
    private val route = ScreenContexts.welcome()

    /**
     * Clears any error left over from a previous attempt before a new one starts.
     */
    override fun prepareLogin() {
        showError("")
    }

    /**
     * Busy is cleared before navigating, so the spinner is not left on if the user comes back to
     * this screen.
     */
    override suspend fun onRegistrationBlocked(migrationConfig: MigrationConfig) {
        setBusy(false)
        navigationService.navigateTo(ScreenContexts.migration(migrationConfig))
    }

    override suspend fun onAccountFound(email: String) {
        setBusy(false)
        navigationService.navigateTo(ScreenContexts.signIn(email))
    }

    override suspend fun onAccountNotFound(email: String) {
        setBusy(false)
        navigationService.navigateTo(ScreenContexts.signUp(email))
    }

    override fun getNavigationTarget(): NavigationTarget = route

    override fun setBusy(isBusy: Boolean) {
        uiState.busy = isBusy
    }

    override fun showError(errorMessage: String) {
        uiState.errorMessage = errorMessage
    }

    fun updateEmail(email: String) {
        uiState.email = email
        // Editing the email dismisses the current error, so the message never refers to input that
        // has since changed.
        showError("")
    }

    /**
     * The when covers both UiEvent cases shown; Submit reads the email from uiState rather than
     * from the event.
     */
    fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.Submit -> loginRegisterClick(event.label, uiState.email)

            is UiEvent.EmailChanged -> updateEmail(event.email)
        }
    }
}
