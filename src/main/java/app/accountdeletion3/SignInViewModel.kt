/*
 * Handles a sign-in screen: it validates the password, calls the account service, and on success
 * sends the user home, possibly after a country check. A ConditionalEventHandler is added to the
 * navigation service while the screen is shown and removed when it goes off screen or the model is
 * cleared. Subclasses supply the button state, busy flag, error display, home destination and
 * reset-password navigation. Diagnostic lines go to Crashlytics only when both ErrorReporter debug
 * checks return false.
 */
package app.accountdeletion3

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.account.AccountService2
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.auth.model.ActionResult
import app.auth.model.UserType2
import rgh.context.ErrorReporter
import rgh.context.placeholderEmail
import app.dispatch.AppDispatchers
import app.element.ElementType2
import rgh.event.ConditionalEventHandler
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import com.pelveria.msggo.R
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.launch
import retrofit2.HttpException

abstract class SignInViewModel<A : ScreenEvent, S : ScreenState<A>>(
    private val accountService: AccountService2,
    private val navigationService: NavigationService,
    private val languageService: ShellScreen,
    private val analyticsService: AnalyticsService,
    private val locationService: LocationService,
    private val locationSource: LocationSource,
    dispatchers: AppDispatchers,
    uiState: S
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    private companion object {
        /**
         * Built once from the SIGN_IN entry and shared by the analytics calls and the handler.
         */
        private val signInScreenName: String = Screen.SIGN_IN.screenName
    }

    /**
     * Uses isButtonEnabled as its predicate. The post action checks the flag again and sends an
     * analytics event only when the button is disabled at that point.
     */
    private val loginButtonHandler = ConditionalEventHandler(
            predicate = { isButtonEnabled() },
            postAction = {
                if (!isButtonEnabled()) {
                    analyticsService.backButtonClicked(
                        buttonType = ElementType2.BUTTON,
                        screenName = signInScreenName
                    )
                }
            })


    /**
     * Whether the sign-in button is enabled.
     */
    abstract fun isButtonEnabled(): Boolean

    /**
     * An empty message is how this class clears any error the subclass is showing.
     */
    private fun clearError() {
        showError("")
    }

    /**
     * True for any string with a non-whitespace character; both "" and "  " are rejected.
     */
    private fun hasPassword(password: String): Boolean {
        return !password.isBlank()
    }

    override fun onScreen() {
        super.onScreen()
        analyticsService.trackScreenExit(screenName = signInScreenName)
        // Registration is paired with removal in offScreen and onViewModelCleared, so the handler
        // does not stay on the navigation service after the screen goes away.
        navigationService.addListener(loginButtonHandler)
    }

    // Remove the event handler when leaving this screen.
    override fun offScreen() {
        super.offScreen()
        navigationService.removeListener(loginButtonHandler)
    }

    override fun onViewModelCleared() {
        navigationService.removeListener(loginButtonHandler)
    }

    abstract fun getHomeDestination(): NavigationTarget

    abstract fun setBusy(isBusy: Boolean)
    abstract fun showError(errorMessage: String)
    abstract suspend fun navigateToResetPassword(email: String)

    private suspend fun navigateToHome() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][SignInViewModel] Navigating to home.")
        }
        navigationService.navigateTo(
            getHomeDestination(),
            clearBackStack = true
        )
    }

    /**
     * VIP profiles go home at once. Every other profile first needs the location service to allow
     * the country.
     */
    private suspend fun onCustomerLoggedIn() {
        if (UserType2.isVip(accountService.profile)) {
            navigateToHome()
        } else {
            // Runs as a separate coroutine in screenScope, so onCustomerLoggedIn returns before
            // the check finishes. When the check returns false, this method neither navigates,
            // shows an error nor clears busy.
            screenScope.launch {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][SignInViewModel] Requesting country check.")
                }
                // Passes the injected location source, true, and a flag that is false for QA
                // profiles.
                val isCountryAllowed = locationService.isCountryAllowed(
                    locationSource,
                    true,
                    // QA accounts bypass the country check.
                    !UserType2.isQa(accountService.profile)
                )
                if (isCountryAllowed) {
                    navigateToHome()
                }
            }
        }
    }

    fun onSignInButtonClick(ctaText: String, username: String, password: String) {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][SignInViewModel] Sign in button clicked.")
        }
        clearError()
        // Analytics is sent before validation, so a rejected blank password still records a click
        // with the home destination.
        analyticsService.buttonClicked(
            buttonType = ElementType2.BUTTON,
            name = ctaText,
            screenName = Screen.SIGN_IN.screenName,
            destination = getHomeDestination()
        )
        // A blank password (empty or whitespace only) never reaches signIn. The tooltip is
        // shown instead, and busy is never set.
        if (hasPassword(password)) {
            setBusy(true)
            screenScope.launch {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    // The password itself is never written to the log.
                    Firebase.crashlytics.log(
                        "[debug][SignInViewModel] Requesting sign in: ['${username.placeholderEmail()}' | '***']."
                    )
                }
                // The result is either a success or an error that carries a message and a
                // throwable, and each case is handled below.
                when (val response = accountService.signIn(username, password)) {
                    is ActionResult.ActionSuccess -> {
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                            Firebase.crashlytics.log("[debug][SignInViewModel] Signed in successfully.")
                        }
                        analyticsService.onDismiss()
                        onCustomerLoggedIn()
                    }
                    is ActionResult.ActionError -> {
                        val throwable = response.throwable
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                            Firebase.crashlytics.log(
                                "[error][SignInViewModel] Sign in has failed: ${response.errorMessage}\n$throwable"
                            )
                            // Look for an HTTP error anywhere in the cause chain.
                            var httpExeCause: HttpException? = null
                            // Walks the chain one cause at a time. For example, a wrapper whose
                            // cause is an HttpException with code 401 stops at the second link.
                            var cause: Throwable? = throwable
                            while (cause != null) {
                                if (cause is HttpException) {
                                    httpExeCause = cause
                                    break
                                }
                                cause = cause.cause
                            }
                            // Logs the status code and the error body text. A null body prints as
                            // "null" in the message.
                            if (httpExeCause != null) {
                                Firebase.crashlytics.log(
                                    "[error][SignInViewModel] HttpException: ${httpExeCause.code()} | ${httpExeCause.response()?.errorBody()?.string()}"
                                )
                            }
                        }
                        // Busy is cleared only on this error branch; the success branch does not
                        // reset it here.
                        setBusy(false)
                        analyticsService.onFatalError(response.throwable)
                        showError(response.errorMessage)
                    }
                }
            }
        } else {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[warning][SignInViewModel] Password validation failed.")
            }
            // The localized tooltip text goes through the same showError path that sign-in errors
            // use.
            showError(languageService.getString(R.string.prompt_password_tooltip))
        }
    }

    fun onForgotYourPasswordButtonClick(ctaText: String, email: String) {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            val formattedObject = "[debug][SignInViewModel] Navigating to ResetPassword, email: ${email.placeholderEmail()}"
            Firebase.crashlytics.log(formattedObject)
        }
        // Navigation runs in screenScope while the click analytics below is sent at once, so
        // analytics does not wait for navigation to finish.
        screenScope.launch {
            navigateToResetPassword(email)
        }
        analyticsService.buttonClicked(
            buttonType = ElementType2.BUTTON,
            name = ctaText,
            screenName = signInScreenName
        )
    }

}
