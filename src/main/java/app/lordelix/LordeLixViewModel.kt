/*
 * Drives a link-code screen. On each screen entry it launches two coroutines in screenScope: a
 * fetch that writes a dash-grouped link code or an error flag into the shared ui state, and a
 * polling loop that refreshes entitlements until the purchase store reports an AccessToken, then
 * navigates. Retry events rerun only the fetch. Debug traces reach Crashlytics only in non-release
 * builds where logging is not suppressed.
 */
package app.lordelix

import app.account.AccountService2
import rgh.activation.TveLinkResult
import app.debug.isLoggingSuppressed
import app.debug.isReleaseBuild
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.error.ErrorMapper
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.purchase.AdobeAuthResult
import app.purchase.PurchaseStore
import rgh.navigation.NavigationTab
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LordeLixViewModel(
    private val accountService: AccountService2,
    private val adobeAuthService: PurchaseStore,
    private val navigationService: NavigationService,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: LordeLixUiState = LordeLixUiState().apply {
        /**
         * The registration value is read from config once, when the default state is built, and
         * reset() leaves it in place.
         */
        registrationUrl = configService.getConfig().web.tveWebRegistration
    },
) : NavigationAwareViewModel<NoNavArgs, LordeLixUiState>(dispatchers, uiState) {

    // Read on the first failed attempt and reused by every later wait.
    private val waitInterval by lazy {
        configService.getConfig().waitForTveAuthIntervalInMillis
    }

    fun onEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Retry -> loadData()
        }
    }

    override fun onViewModelCleared() {}

    // Polling starts before the fetch and both run side by side, so authorization can navigate
    // away while the code is still loading or after the fetch failed.
    override fun onScreen() {
        super.onScreen()
        launchWaitingForAuthorization()
        loadData()
    }

    private fun launchWaitingForAuthorization() {
        debugCrashlytics(TAG, "Launch waiting for authorization.")
        screenScope.launch {
            waitForAuthorization()
        }
    }

    private fun loadData() {
        screenScope.launch {
            // Setting loading and clearing error first lets a Retry after a failure show the
            // loading state again; errorMessage keeps its old text until an error branch
            // overwrites it.
            uiState.loading = true
            uiState.error = false

            when (val accountDetails = accountService.fetchTveLinkCode()) {
                is TveLinkResult.Success -> {
                    formatLinkCode(accountDetails.tveLinkCode.orEmpty())

                    uiState.loading = false
                }

                is TveLinkResult.Error -> {
                    val error = ErrorMapper.toMsgPlusException(accountDetails.throwable)
                    uiState.errorMessage = error?.code.orEmpty()
                    uiState.error = true
                    uiState.loading = false
                }

                // No answer at all: shown as an error without a code.
                null -> {
                    uiState.errorMessage = ""
                    uiState.error = true
                    uiState.loading = false
                }
            }
        }
    }

    private fun formatLinkCode(tveLinkCode: String) {
        // Groups of three joined by dashes: "ABC123XYZ" gives "ABC - 123 - XYZ", "ABCDEFG" gives
        // "ABC - DEF - G", and an empty code gives an empty string.
        uiState.formattedCode = tveLinkCode.chunked(3).joinToString(" - ")
    }

    // Polls until the device is authorized, waiting the configured interval between attempts.
    private tailrec suspend fun waitForAuthorization() {
        debugCrashlytics(TAG, "Refreshing subscriptions.")
        accountService.refreshEntitlements(false)
        debugCrashlytics(TAG, "Subscriptions refreshed.")

        // Both checks must pass; an active subscription without an AccessToken result falls
        // through to another wait.
        if (adobeAuthService.isSubscriptionActive()) {
            debugCrashlytics(TAG, "User recognized as Tve.")

            if (adobeAuthService.loadPurchaseState() is AdobeAuthResult.AccessToken) { // its authorized result (never a bare Success)
                debugCrashlytics(TAG, "Device authorized, navigating to success screen.")
                navigationService.goBack(
                    true,
                    true,
                )
                // After goBack, the back stack position is set to the HOME tab's ordinal.
                navigationService.setBackStackPosition(
                    position = NavigationTab.HOME.ordinal,
                    resetIfSame = true,
                )
                return
            }
        }

        debugCrashlytics(TAG, "Not authorized, waiting ${waitInterval.toString()} for next attempt.")
        delay(waitInterval)
        // Under tailrec this call runs as a loop, so polling never grows the stack; it ends only
        // by the return after navigation or when screenScope is cancelled.
        waitForAuthorization()
    }

    private companion object {
        private const val TAG = "LordeLixViewModel"
    }

}

/**
 * The message is interpolated, so any object is logged through its toString.
 */
private inline fun debugCrashlytics(tag: String, message: Any) {
    if (!isReleaseBuild() && !isLoggingSuppressed()) {
        Firebase.crashlytics.log("[debug][$tag] $message")
    }
}
