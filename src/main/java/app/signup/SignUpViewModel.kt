/*
 * Drives the sign-up screen on top of the generic SignupViewModel base. It copies the email from
 * navigation arguments into SignUpUiState and routes each SignUpEvent to a handler. It also
 * implements the base class hooks by reading and writing that state: loading, error display,
 * password policy popup and the sign-up destination. The sign-up tap goes to the inherited
 * onSignUpButtonClick. The legal info tap tracks the click and then navigates to the legal screen.
 */
package app.signup

import app.accountdeletion3.SignupViewModel
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation2.NavigationService
import app.popup.passwordPolicyPopup
import com.pelveria.msggo.R
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts.legal
import com.velnevan.msgplustv.common.navigation.ScreenContexts.miroRel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rgh.message.MessageApi

class SignUpViewModel(
    navigationService: NavigationService,
    locationService: LocationService,
    locationSource: LocationSource,
    accountService: AccountService2,
    languageService: ShellScreen,
    analyticsService: AnalyticsService,
    configService: ConfigServiceContract,
    messageService: MessageApi,
    dispatchers: AppDispatchers,
    uiState: SignUpUiState = SignUpUiState(),
) : SignupViewModel<SignUpArguments, SignUpUiState>(
    navigationService = navigationService,
    locationService = locationService,
    locationSource = locationSource,
    accountService = accountService,
    languageService = languageService,
    analyticsService = analyticsService,
    configService = configService,
    messageService = messageService,
    dispatchers = dispatchers,
    uiState = uiState,
) {

    /**
     * Both destinations are built once per view model instance and reused for tracking and
     * navigation.
     */
    private val legalDestination = legal()
    private val teamSelectionDestination = miroRel()

    override fun onScreen() {
        super.onScreen()

        // Each time the screen is shown, password, error and loading state start empty, while the
        // email copied from the arguments stays.
        uiState.reset()
    }

    override fun onArgumentsObtained(args: SignUpArguments) {
        super.onArgumentsObtained(args)
        uiState.email = args.email
        // After this the arguments object holds an empty email, and the only copy lives in
        // uiState.
        args.clearEmail()
    }


    fun onEvent(event: SignUpEvent) {
        // SignUpClick takes email and password from uiState, not from the event. The event only
        // supplies the button label.
        when (event) {
            is SignUpEvent.SignUpClick -> onSignUpButtonClick(event.ctaText, uiState.email, uiState.password)
            is SignUpEvent.PasswordChange -> updatePassword(event.password)
            SignUpEvent.LegalInfoButtonClick -> onLegalInfoButtonClick()
        }
    }

    override fun onViewModelCleared() {}

    override fun setLoading(value: Boolean) {
        uiState.loading = value
    }

    override val signUpDestination: NavigationTarget get() = teamSelectionDestination
    /**
     * Busy exactly while uiState.loading is true, so setLoading controls both the visible loading
     * state and this check.
     */
    override fun isBusy(): Boolean = uiState.loading

    override fun clearFormErrors() {
        uiState.errorMessage = ""
    }

    override fun showError(message: String) {
        uiState.errorMessage = message
    }

    override fun showPasswordPolicyErrors(passwordPolicyErrorList: List<String>) {
        messageService.openMessage(
            passwordPolicyPopup(
                buildString {
                    // append adds no line break after the heading, so the first error follows it
                    // directly. For errors a and b the text is heading + "a\n" + "b\n".
                    append(languageService.getString(R.string.password_policy_requirements))
                    // every error ends with a line break, the last one included
                    for (error in passwordPolicyErrorList) {
                        appendLine(error)
                    }
                },
            ) {},
        )
    }

    private fun updatePassword(password: String) {
        uiState.password = password
        // Typing a new password removes any error message currently shown.
        clearFormErrors()
    }

    private fun getLegalInfoLabel() = languageService.getString(R.string.sign_up_button_view_tos_and_pp)

    /**
     * Returns the launched Job. The click is tracked with the localized label before navigating to
     * the legal destination.
     */
    private fun onLegalInfoButtonClick(): Job = screenScope.launch {
        trackButtonClick(getLegalInfoLabel(), legalDestination)
        navigationService.navigateTo(legalDestination)
    }
}
