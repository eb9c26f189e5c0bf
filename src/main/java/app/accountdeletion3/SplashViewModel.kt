/*
 * Drives the splash screen's start-up sequence and decides which screen follows it. On screen
 * entry it resets the country result and sets splash visibility. After an optional delay and a
 * connectivity check, it waits for the first app-initialization result; on success it runs the app
 * version check, passing a callback that launches the geo-location request. A separate collector
 * started in onScreen receives location results, handles each in turn and routes the user to
 * migration, home or a pending start target. Each Crashlytics log is written only when both
 * ErrorReporter debug checks are off.
 */
package app.accountdeletion3

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.account.AccountService2
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.location.LocationResult
import app.location.LocationService
import app.IMSGPlusApp
import kotlinx.coroutines.flow.conflate
import app.message.MessageContext
import app.message.MessageUi
import rgh.message.MessageApi
import app.migration2.MigrationComponent
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import app.network2.ConnectionStatusSource
import app.update.AppVersionChecker
import app.user.util.isEligibleNonVip
import app.user.util.isEligibleNonVipNonTve
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Abstract base: subclasses supply the destinations, the error messages, the migration mapper and
 * the setters that write country and splash state into their UI state.
 */
abstract class SplashViewModel<Action : ScreenEvent, UiState : ScreenState<Action>>(
    private val navigationService: NavigationService,
    private val messageService: MessageApi,
    private val networkConnectionService: ConnectionStatusSource,
    private val accountService: AccountService2,
    private val locationService: LocationService,
    private val appUpdateService: AppVersionChecker,
    private val locationSource: LocationSource,
    private val analyticsService: AnalyticsService,
    private val configService: ConfigServiceContract,
    private val migrationComponent: MigrationComponent,
    dispatchers: AppDispatchers,
    uiState: UiState,
) : NavigationAwareViewModel<Action, UiState>(dispatchers, uiState) {
    /**
     * Each read returns a new lambda; invoking it reruns initialization on the default dispatcher
     * with the 500 ms default delay.
     */
    val popupRetryAction: () -> Unit
        get() = { onPopupRetry() }

    abstract val startDestination: NavigationTarget

    abstract val homeDestination: NavigationTarget

    abstract val initErrorMessage: MessageUi

    abstract val noInternetMessage: MessageUi

    abstract val migrationMapper: (MigrationConfig) -> NavigationTarget

    // Runs before each country result is handled; subclasses may suspend here.
    open suspend fun awaitCountryCheck() {}

    abstract fun setCountryResult(value: LocationResult?)

    abstract fun setSplashVisible(showSplash: Boolean)

    /**
     * Walks the cause chain and takes the first HttpException found, logging its status code and
     * error body. The initialization error message is opened whether or not logging happened.
     */
    private fun handleInitError(error: Throwable) {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[error][SplashViewModel] Application initialization error.\n$error")
            val httpError = generateSequence(error) { it.cause }
                .filterIsInstance<HttpException>()
                .firstOrNull()
            if (httpError != null) {
                val httpCode = httpError.code()
                val message = httpError.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][SplashViewModel] HttpException: $httpCode | $message")
            }
        }
        messageService.openMessage(initErrorMessage)
    }

    private fun handleNoInternet() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[error][SplashViewModel] No internet connection.")
        }
        messageService.openMessage(noInternetMessage)
    }

    /**
     * The splash is shown when the first value from getAppOrError is missing, a failure, or a
     * success holding null. With no connection it stops after showing the no-internet message, and
     * the retry action starts it again. onScreen passes 0 ms; retries use the 500 ms default.
     */
    internal suspend fun initializeApplication(delay: Long = 500L) {
        setCountryResult(null)

        val initStatus = IMSGPlusApp.getAppOrError().firstOrNull()
        val splashVisible = initStatus?.getOrNull() == null
        setSplashVisible(splashVisible)

        delay(delay)
        if (networkConnectionService.isNotConnected) {
            handleNoInternet()
            return
        }

        // Only reached when connected, so initialization never starts while offline.
        observeApplicationInitialization()
    }

    /**
     * Launched in screenScope, so navigateNext's return after calling this does not wait for the
     * navigation.
     */
    private fun navigateToAppMigration(migrationInfo: MigrationConfig) {
        screenScope.launch {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][SplashViewModel] Navigating to app migration.")
            }
            val navigationTarget = migrationMapper(migrationInfo)
            navigationService.navigateTo(navigationTarget)
        }
    }

    private fun navigateToHome() =
        screenScope.launch {
            navigationService.navigateTo(homeDestination, clearBackStack = true)
        }

    /**
     * Only the first message from the flow is checked. It is hidden only when its context is
     * LocationContext, so another kind of message is left open.
     */
    private suspend fun navigateToNextScreen() {
        messageService.getMessageFlow().firstOrNull()?.takeIf {
            it.message.messageContext is MessageContext.LocationContext
        }?.also { messageUi ->
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][SplashViewModel] Hiding message: $messageUi")
            } else {
                "Hiding message: $messageUi"
            }
            messageService.hideMessage(messageUi.message)
        }

        // Couch rights are requested before navigation, and only for accounts passing
        // isEligibleNonVipNonTve.
        if (accountService.isEligibleNonVipNonTve()) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][SplashViewModel] Requesting couch rights.")
            }
            accountService.getCouchRights()
        }

        navigateNext()
    }

    private fun navigateNext() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][SplashViewModel] Navigate to next screen.")
        }

        // Migration is checked first and its return skips the home and start-target paths. A
        // missing migration or appStart config falls through.
        configService.getConfig().migration?.appStart?.also {
            if (shouldShowAppMigration(it)) {
                navigateToAppMigration(it)
                return
            }
        }

        if (accountService.isConnected()) {
            navigateToHome()
            return
        }

        // A user who is not connected gets a pending target set, not an immediate navigation.
        navigationService.setPendingTarget(startDestination)
    }

    /**
     * conflate plus first keeps only the first emission, and any later emissions are ignored. A
     * success leads to the version check and a failure to the init error message; exceptionOrNull
     * is null on success, so only one path runs.
     */
    private suspend fun observeApplicationInitialization() {
        val initResult = (
            IMSGPlusApp.initializeApp()
                .onStart {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log("[debug][SplashViewModel] Observing app initialization.")
                    }
                }
        ).conflate().first()

        if (initResult.isSuccess) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[debug][SplashViewModel] Application has been initialized.")
            }
            checkAppVersion()
        }

        initResult.exceptionOrNull()?.also {
            handleInitError(it)
        }
    }

    /**
     * Each call launches a new collector in screenScope. NotAvailable results are dropped. onEach
     * handles results one at a time, so awaitCountryCheck can hold back each result before it is
     * handled.
     */
    private fun observeCheckCountryFlow() {
        locationService.results
            .filter { it !is LocationResult.NotAvailable }
            .onEach { locationResult ->
                awaitCountryCheck()
                handleCountryResult(locationResult)
            }
            .launchIn(screenScope)
            .invokeOnCompletion {
                onCountryObserveDone(it)
            }
    }

    private fun onCountryObserveDone(throwable: Throwable?) {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][SplashViewModel] Observing country completed.")
        }
    }

    /**
     * The result is stored before branching, so the UI state holds it even when the flow is
     * blocked. Branch order matters: a Disallowed result only blocks when the account is an
     * eligible non-VIP. For example, a Disallowed result for a non-eligible account still proceeds
     * to the next screen.
     */
    private suspend fun handleCountryResult(locationResult: LocationResult) {
        setCountryResult(locationResult)
        when {
            locationResult is LocationResult.Allowed -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][SplashViewModel] Country validation success.")
                }
                navigateToNextScreen()
            }

            locationResult is LocationResult.Disallowed && !accountService.isEligibleNonVip() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[warning][SplashViewModel] Country not allowed - navigating next screen.")
                }
                navigateToNextScreen()
            }

            // Eligible non-VIP accounts stop here with no navigation. This matches
            // requestGeoLocation, which asks for the not-allowed popup only for these accounts.
            locationResult is LocationResult.Disallowed -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][SplashViewModel] Country not allowed - blocking flow.")
                }
            }

            else -> {
                // Any other result, besides NotAvailable, which is filtered earlier, is only
                // logged and does not navigate.
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][SplashViewModel] Error when getting country result. value=$locationResult")
                } else {
                    "Error when getting country result. value=$locationResult"
                }
            }
        }
    }

    private fun onPopupRetry() =
        screenScope.launch(dispatchers.default) {
            initializeApplication()
        }

    /**
     * Initialization runs with no delay, and the analytics calls run only after
     * initializeApplication returns. The country collector starts at once, outside that coroutine,
     * so it is already collecting when the geo request is launched later.
     */
    override fun onScreen() {
        super.onScreen()
        screenScope.launch(dispatchers.default) {
            initializeApplication(0L)
            analyticsService.trackAnalyticsScreen(Screen.SPLASH)
            analyticsService.onHidden()
        }
        observeCheckCountryFlow()
    }

    /**
     * The UI state is reset on leaving the screen and again when the view model is cleared.
     */
    override fun offScreen() {
        super.offScreen()
        uiState.reset()
    }

    override fun onViewModelCleared() {
        uiState.reset()
    }

    /**
     * useCache = true lets the location service reuse a cached answer. The outcome is not
     * returned; it reaches handleCountryResult through locationService.results.
     */
    private suspend fun requestGeoLocation() {
        val showNotAllowedCountryPopup = accountService.isEligibleNonVip()
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][SplashViewModel] Request geo location [showNotAllowedCountryPopup: $showNotAllowedCountryPopup].")
        } else {
            "Request geo location [showNotAllowedCountryPopup: $showNotAllowedCountryPopup]."
        }
        locationService.isCountryAllowed(
            locationSource = locationSource,
            showNotAllowedCountryPopup = showNotAllowedCountryPopup,
            useCache = true,
        )
    }

    /**
     * The migration is shown only when it is enabled and either has no close-button text or has
     * never been shown. For example, an enabled config with closeBtnText "Later" and a non-null
     * lastShownTime returns false.
     */
    private fun shouldShowAppMigration(appStartMigration: MigrationConfig) =
        appStartMigration.isEnabled &&
            (appStartMigration.closeBtnText.isNullOrBlank() || migrationComponent.lastShownTime == null)

    /**
     * The geo request is started only through the callback given to checkIsAppVersionValid.
     */
    private fun checkAppVersion() =
        appUpdateService.checkIsAppVersionValid {
            launchGeoLocationRequest()
        }

    private fun launchGeoLocationRequest() =
        screenScope.launch(dispatchers.default) {
            requestGeoLocation()
        }

    /**
     * Calls the same onHidden used after the splash screen analytics event in onScreen.
     */
    fun resetAnalytics() = analyticsService.onHidden()
}
