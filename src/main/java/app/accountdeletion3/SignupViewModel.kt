package app.accountdeletion3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.auth.model.RefreshResult
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.element.ElementType2 as ElementType
import rgh.event.ConditionalEventHandler
import app.geo.LocationSource
import app.language.ShellScreen as LanguageService
import app.location.LocationService
import app.debug.LogPolicy
import rgh.message.MessageApi
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import app.resources.StringIds
import app.validation2.PasswordValidator
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.config.PasswordPolicy
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException

abstract class SignupViewModel<A : ScreenEvent, S : ScreenState<A>>(
    val navigationService: NavigationService,
    val locationService: LocationService,
    val locationSource: LocationSource,
    val accountService: AccountService2,
    val languageService: LanguageService,
    val analyticsService: AnalyticsService,
    private val configService: ConfigServiceContract,
    val messageService: MessageApi,
    dispatchers: AppDispatchers,
    uiState: S
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    companion object {
        private val screenName = Screen.SIGN_UP.screenName
    }

    abstract val signUpDestination: NavigationTarget

    /**
     * Read once when the view model is built. A policy change in the config afterwards is not seen
     * by validatePassword.
     */
    private val passwordPolicy: PasswordPolicy = configService.getConfig().passwordPolicy
    /**
     * Stays false until the auth flow first emits. A resume before that emission skips the country
     * check.
     */
    private var customerLoggedIn: Boolean = false
    private var countryCheckJob: Job? = null

    /**
     * Back navigation handler for the signup form.
     * Blocks back while the form is busy and tracks the back button click otherwise.
     */
    private val screenBackHandler: ConditionalEventHandler = ConditionalEventHandler(
        predicate = {
            isBusy()
        },
        postAction = {
            if (!isBusy()) {
                // The click is recorded only when the form is not busy at the time the
                // post-action runs.
                analyticsService.backButtonClicked(ElementType.BUTTON, screenName)
            }
        }
    )

    /**
     * Started at construction so that customerLoggedIn is up to date by the first onResume.
     */
    init {
        observeSignedInFlow()
    }

    /**
     * Validates password on button click. Will launch an error message if password does not meet requirements,
     * via [showError] or [showPasswordPolicyErrors].
     *
     * @return true if password is valid, otherwise false
     */
    private fun validatePassword(password: String): Boolean {
        // The validator runs even for blank input, but its list is used only when the password is
        // not blank.
        val errorList: List<String> = PasswordValidator.validate(password, passwordPolicy)
        // Blank is checked before the policy errors, so an empty or whitespace-only password shows
        // only the "required" message, even when the validator also reports policy errors.
        return when {
            password.isBlank() -> {
                showError(languageService.getString(StringIds.passwordRequired))
                false
            }

            errorList.isNotEmpty() -> {
                showPasswordPolicyErrors(errorList)
                false
            }

            else -> true
        }
    }

    private fun navigateToTeamSelection() {
        // Breadcrumbs are written only when logging is neither disabled nor suppressed. The same
        // guard is repeated before every log call.
        if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
            Firebase.crashlytics.log("[debug][SignUpViewModel] Navigating to team selection screen.")
        }
        screenScope.launch {
            navigationService.navigateTo(signUpDestination, true)
        }
    }

    //region Account Validation

    /**
     * Observes the sign-in state of the user and adjusts local state accordingly.
     *
     * This method launches a coroutine in the viewModel's scope to continuously monitor the user's authentication state.
     * When the sign-in state changes:
     * - If the user is signed in, [customerLoggedIn] is set to `true`.
     * - If the user is signed out, [customerLoggedIn] is set to `false`.
     *
     */
    private fun observeSignedInFlow() {
        // Collected in viewModelScope rather than screenScope, so it keeps updating until the view
        // model is cleared.
        accountService.observeAuthenticated()
            .onEach { isSignedIn ->
                customerLoggedIn = isSignedIn
            }.launchIn(viewModelScope)
    }

    private suspend fun checkCountry() {
        setLoading(true)
        // A country check still in progress makes later calls return here without starting a
        // second one. This covers sign-up success and repeated resumes arriving together.
        val job = countryCheckJob
        if (job != null && job.isActive) {
            // run logic only once a time
            if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                Firebase.crashlytics.log("[debug][SignUpViewModel] Country check already running.")
            }
            return
        } else if (isLifecycleStopped) {
            if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                Firebase.crashlytics.log(
                    "[warning][SignUpViewModel] Country check postponed, as app already in background."
                )
            }
            return
        }
        // The job is stored so that onStop can cancel it and so that the guard above can see a
        // check still running.
        countryCheckJob = screenScope.launch {
            if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                Firebase.crashlytics.log("[debug][SignUpViewModel] Requesting country check.")
            }
            // Navigation and the form reset happen only for an allowed country. In every case,
            // including cancellation, the loading state is cleared when the block ends.
            try {
                if (locationService.isCountryAllowed(locationSource, true, true)) {
                    navigateToTeamSelection()
                    //Reset any errors if the user navigates to the team screen
                    uiState.reset()
                }
            } finally {
                setLoading(false)
            }
        }
    }

    //endregion

    //region ViewModel Lifecycle

    abstract fun isBusy(): Boolean

    //endregion

    //region User Controls

    /**
     * OnClick for signup button, which will validate the password.
     */
    fun onSignUpButtonClick(ctaText: String, username: String, password: String) {
        // Removes any existing errors on the form
        clearFormErrors()

        trackButtonClick(
            name = ctaText,
            target = signUpDestination
        )

        // Only move forwards if password conforms to the rules
        if (validatePassword(password)) {

            //Updating ui state i.e loading.
            setLoading(true)

            screenScope.launch {

                when (val result = accountService.signup(username, password)) {
                    is RefreshResult.RefreshSuccess -> {

                        if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                            Firebase.crashlytics.log(
                                "[debug][SignUpViewModel] Account: $username created successfully."
                            )
                        }

                        analyticsService.onRetry()

                        // Runs inside the sign-up coroutine, but the check itself runs in its own
                        // job launched from checkCountry.
                        checkCountry()
                    }

                    is RefreshResult.RefreshError -> {

                        val throwable = result.throwable
                        // The cause-chain lookup and error-body read run only when logging is
                        // enabled. Analytics and the error message below do not depend on them.
                        if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                            Firebase.crashlytics.log(
                                "[error][SignUpViewModel] Account creation failed: ${result.errorMessage}\n$throwable"
                            )
                            // Look for an HTTP error in the cause chain to log its status and body
                            val httpException = generateSequence(throwable) { it.cause }
                                .filterIsInstance<HttpException>()
                                .firstOrNull()
                            if (httpException != null) {
                                val code = httpException.code()
                                // The error body is a one-shot stream, so reading it here consumes
                                // it for any later reader of the same response.
                                val body = httpException.response()?.errorBody()?.string()
                                Firebase.crashlytics.log("[error][SignUpViewModel] HttpException: $code | $body")
                            }
                        }

                        //disable ui loading indicator
                        setLoading(false)

                        //track the error in analytics
                        analyticsService.onError(result.throwable)

                        //display the error message
                        showError(message = result.errorMessage)
                    }
                }
            }
        }
    }

    fun trackButtonClick(
        name: String,
        target: NavigationTarget?
    ) {
        analyticsService.buttonClicked(
            ElementType.BUTTON,
            name,
            screenName,
            target
        )
    }

    //endregion

    //region State to UI

    /**
     * Shows the given error on the user interface.
     */
    abstract fun showError(message: String)

    /**
     * Shows the appropriate ui error message
     *
     * @param passwordPolicyErrorList : list of error strings related to password policy configuration.
     */
    abstract fun showPasswordPolicyErrors(passwordPolicyErrorList: List<String>)

    /**
     * When invoked by the view model, this method applies the loading state to the ui
     */
    abstract fun setLoading(value: Boolean)

    /**
     * Clears all errors from the currently visible form.
     */
    abstract fun clearFormErrors()

    //endregion

    //region Lifecycle

    /**
     * Lifecycle event, called when user is off screen.
     */
    override fun offScreen() {
        super.offScreen()
        //Will remove any error messages on the form
        uiState.reset()
    }

    /**
     * Lifecycle event; checks the country again if the customer is already logged in.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (customerLoggedIn) {
            // If the customer is already logged in, only check the location again
            if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                Firebase.crashlytics.log("[debug][SignUpViewModel] Customer already logged in")
            }
            // checkCountry is a suspend function, so it needs a coroutine here.
            screenScope.launch {
                checkCountry()
            }
        }
    }

    /**
     * On screen event.
     */
    override fun onScreen() {
        super.onScreen()
        analyticsService.trackSectionView(screenName)

        // Add the back handler for this screen
        navigationService.addListener(screenBackHandler)
    }

    /**
     * Lifecycle event, called when this view model is cleared.
     */
    override fun onViewModelCleared() {
        // Remove the back handler for this screen
        navigationService.removeListener(screenBackHandler)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only an active job is cancelled. After a stop, a new check starts only through a later
        // sign-up or a resume while logged in.
        if (countryCheckJob?.isActive == true) {
            if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
                Firebase.crashlytics.log("[debug][SignUpViewModel] Canceling country check job")
            }
            countryCheckJob?.cancel()
        }
    }

    //endregion
}
