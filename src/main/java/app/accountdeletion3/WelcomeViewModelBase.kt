/*
 * Drives a welcome screen where the user enters an email to either sign in or register.
 * loginRegisterClick logs the click and validates the email. A valid email is searched through
 * AccountService2, and the result goes to abstract hooks that subclasses implement for found,
 * not-found and blocked-registration cases. The remote config and the location check decide
 * between blocking registration and continuing it. Separately, a subscription made at construction
 * resets uiState whenever account state reports a completed sign-in request.
 */
package app.accountdeletion3

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.auth.model.Availability
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import rgh.context.maskWithX
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import rgh.validation.ValidationResult
import app.validation2.PasswordValidator
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A and S tie the screen's events to its state type; subclasses supply the navigation target and
 * all UI reactions through the abstract members.
 */
abstract class WelcomeViewModelBase<A : ScreenEvent, S : ScreenState<A>>(
    private val analyticsService: AnalyticsService,
    private val locationService: LocationService,
    private val accountService: AccountService2,
    private val languageService: ShellScreen,
    private val locationSource: LocationSource,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: S,
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    init {
        // Runs at construction, so the reset subscription lives as long as viewModelScope.
        observeLogOutEvent()
    }

    private fun observeLogOutEvent() {
        // Every other account state is dropped by filterIsInstance, so only completed sign-in
        // requests reset the screen state.
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach {
                uiState.reset()
            }
            .launchIn(viewModelScope)
    }

    private fun trackButtonClick(name: String, target: NavigationTarget) {
        // Every click is reported against the shared welcome screen name and the subclass's
        // navigation target.
        analyticsService.buttonClicked(
            buttonType = ElementType2.BUTTON,
            name = name,
            screenName = screenName,
            destination = target,
        )
    }

    abstract fun getNavigationTarget(): NavigationTarget

    /**
     * Called from the screen coroutine once the search reports the email as available; the base
     * leaves busy set to true.
     */
    abstract suspend fun onAccountFound(email: String)

    abstract suspend fun onAccountNotFound(email: String)

    /**
     * Receives the enabled blockRegistration config; no location check runs on this path.
     */
    abstract suspend fun onRegistrationBlocked(migrationConfig: MigrationConfig)

    abstract fun setBusy(isBusy: Boolean)

    abstract fun showError(errorMessage: String)

    abstract fun prepareLogin()

    /**
     * Tracks the click before validation runs, so invalid emails are still counted as clicks.
     */
    fun loginRegisterClick(ctaText: String, email: String) {
        trackButtonClick(ctaText, getNavigationTarget())
        // Crashlytics logging happens only when both ErrorReporter checks return false, and the
        // email is passed through maskWithX first.
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][WelcomeViewModel] Email is ${email.maskWithX()}")
        } else {
            "Email is ${email.maskWithX()}"
        }
        // An invalid email never reaches the account search; the screen shows the localized
        // failure text and busy is cleared.
        when (val emailValidation = PasswordValidator.classifyEmail(email)) {
            is ValidationResult.Failure -> {
                showError(languageService.getString(emailValidation.text))
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[warning][WelcomeViewModel] Sign in / registration email validation failed.")
                }
                setBusy(false)
            }

            ValidationResult.Success -> {
                // prepareLogin runs before the busy flag is raised and before the search is
                // launched.
                prepareLogin()
                setBusy(true)
                // Of the three search outcomes, only AvailabilityError clears busy here; the other
                // outcomes leave it to the hooks.
                screenScope.launch {
                    // The account search doubles as the account existence check.
                    when (val availability = accountService.searchAccount(email)) {
                        is Availability.Available -> {
                            onAccountFound(email)
                        }

                        is Availability.Unavailable -> {
                            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                                Firebase.crashlytics.log("[debug][WelcomeViewModel] Account not available.")
                            }

                            // Declared locally so it can capture email; if the country check
                            // fails, nothing further happens and busy stays true.
                            suspend fun onRegistrationEnabled() {
                                if (locationService.isCountryAllowed(
                                        locationSource,
                                        true,
                                        !UserType2.isQa(accountService.profile)
                                    )
                                ) {
                                    onAccountNotFound(email)
                                }
                            }
                            // Either migration or blockRegistration being null means registration
                            // continues, as does a present config with isEnabled false.
                            val migration = configService.getConfig().migration
                            val blockRegistration = migration?.blockRegistration
                            if (blockRegistration != null && blockRegistration.isEnabled) {
                                onRegistrationBlocked(blockRegistration)
                            } else {
                                onRegistrationEnabled()
                            }
                        }

                        is Availability.AvailabilityError -> {
                            // Clears busy before showing the message that came with the search
                            // result.
                            setBusy(false)
                            showError(availability.uiMessage)
                        }
                    }
                }
            }
        }
    }

    override fun onScreen() {
        // The base screen handling runs first, then the screen entry is tracked.
        super.onScreen()
        analyticsService.trackScreenEntry(screenName = screenName)
    }

    override fun onViewModelCleared() {
    }

    companion object {
        /**
         * Held in the companion, so every subclass reports under the welcome screen name.
         */
        private val screenName = Screen.WELCOME.screenName
    }
}
