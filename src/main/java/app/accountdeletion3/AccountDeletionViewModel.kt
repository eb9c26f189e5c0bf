/*
 * Runs account deletion for screens whose subclasses supply the busy and enabled state setters,
 * the navigation target and the success message. The init block keeps the delete button's
 * enablement in step with the subscriptions stream. confirmAccountDeletion opens a confirmation
 * whose confirm action starts anonymizeAccount. From there, work runs in coroutines launched in
 * viewModelScope. Failures open messages whose retry callbacks relaunch a step after
 * disconnectDelay, and busy is cleared on delete success, on delete error or when a failed
 * disconnect is cancelled.
 */
package app.accountdeletion3

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import adobe.auth.AuthOutcome
import app.debug.isDebugBuild
import app.debug.isTestEnvironment
import rgh.context.placeholderEmail
import app.dispatch.AppDispatchers
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.getTemporalSubscription
import app.entitlement.toCustomerType
import app.message.MessageUi
import rgh.message.MessageApi
import app.auth.model.DeviceType2 as CustomerType
import app.auth.model.LoadResult
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds

/**
 * Base for account deletion screens. The flow is confirm, then disconnect the TV provider if
 * one is connected, then anonymize the account, then navigate and show the success message.
 */
abstract class AccountDeletionViewModel<A : ScreenEvent, S : ScreenState<A>>(
    private val accountService: AccountService2,
    private val messageService: MessageApi,
    private val navigationService: NavigationService,
    private val accountDeleteConfirmation: (onConfirm: () -> Unit) -> MessageUi,
    private val accountRemovalError: (error: Throwable?, retry: () -> Unit) -> MessageUi,
    private val norriNorErrorOnAccountRemoval: (
        error: Throwable?,
        retry: () -> Unit,
        cancel: () -> Unit,
    ) -> MessageUi,
    dispatchers: AppDispatchers,
    uiState: S,
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {
    init {
        // Collected for the lifetime of viewModelScope, so every new subscriptions emission
        // recomputes whether deletion is enabled, not just the first one.
        accountService.observeSubscriptions()
            .flowOn(dispatchers.mainImmediate)
            .onEach { subscriptions ->
                setDeleteEnabled(subscriptions.isTvEligible())
            }.launchIn(viewModelScope)
    }

    /**
     * Hooks the subclass maps onto its own uiState; setBusy is called both directly and from
     * coroutines in viewModelScope.
     */
    abstract fun setBusy(isBusy: Boolean)
    abstract fun setDeleteEnabled(isDeleteEnabled: Boolean)
    abstract fun getNavigationDestination(): NavigationTarget
    abstract fun getSuccessEvent(): MessageUi

    override fun onViewModelCleared() {
        // Clears screen state when the view model is cleared, so a later instance sharing this
        // uiState starts fresh.
        uiState.reset()
    }

    /**
     * With no TV provider the disconnect step is skipped. Otherwise the account is anonymized only
     * after a successful disconnect.
     */
    private fun anonymizeAccount(startDelayed: Boolean) {
        setBusy(true)
        viewModelScope.launch {
            // Only the retry path passes true, so a retried deletion waits one second before
            // reading the provider.
            if (startDelayed) delay(disconnectDelay)
            // first() reads the current provider once and stops collecting, so a provider change
            // after this point does not alter the chosen branch.
            val tvProvider = accountService.observeTvProvider().first()
            if (tvProvider == null) {
                deleteAccount()
            } else {
                // Passes false because any retry delay has already been applied above, so the wait
                // is never doubled.
                disconnectTvProvider(false) {
                    deleteAccount()
                }
            }
        }
    }

    private suspend fun disconnectTvProvider(
        startDelayed: Boolean,
        onSuccess: suspend () -> Unit,
    ) {
        // logDebug is inline and runs its lambda only outside debug and test builds, so this extra
        // suspend read of the provider happens only when logging is active.
        logDebug { "Requesting TV provider: ${accountService.observeTvProvider().first()?.displayName} disconnect." }
        setBusy(true)
        if (startDelayed) delay(disconnectDelay)
        when (val outcome = accountService.disconnectTvProvider()) {
            is AuthOutcome.FailureOutcome -> {
                val error = outcome.throwable
                if (!isDebugBuild() && !isTestEnvironment()) {
                    logError("Cannot disconnect TV provider.\n$error")

                    // Log the specific HttpException details if available
                    var cause: Throwable? = error
                    // Walks the cause chain to the first HttpException, stopping at null. For
                    // example, a wrapper exception around an HTTP 401 logs "HttpException: 401 |
                    // <body>", while a chain with no HttpException logs only the line above.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    if (cause is HttpException) {
                        val code = cause.code()
                        val errorBody = cause.response()?.errorBody()?.string()
                        logError("HttpException: $code | $errorBody")
                    }
                }
                // Retry relaunches the disconnect with a delay and the same onSuccess, so deletion
                // still follows a later success. Cancel only clears busy, so the account is left
                // untouched.
                val errorEvent = norriNorErrorOnAccountRemoval(
                    error,
                    { retryDisconnectTvProvider(onSuccess) },
                    ::onDisconnectCancelled,
                )
                messageService.openMessage(errorEvent)
            }

            AuthOutcome.SuccessOutcome -> {
                logDebug { "TV provider disconnected successfully." }
                // This suspend call completes before onSuccess runs, so anonymization starts only
                // after the entitlement refresh returns.
                accountService.refreshEntitlements(checkRefreshInterval = true)
                onSuccess()
            }
        }
    }

    private fun retryDisconnectTvProvider(onSuccess: suspend () -> Unit) {
        viewModelScope.launch {
            logDebug { "Retrying TV provider disconnect." }
            disconnectTvProvider(startDelayed = true, onSuccess = onSuccess)
        }
    }

    private fun onDisconnectCancelled() {
        setBusy(false)
        logDebug { "TV Provider disconnect cancelled on error." }
    }

    /**
     * Deletion is enabled when the list has no temporal subscription, or when its customer type is
     * TVE. A non-TVE list that contains a temporal subscription yields false.
     */
    private fun List<ServiceSubscription>.isTvEligible(): Boolean =
        getTemporalSubscription() == null || toCustomerType() == CustomerType.TVE

    private suspend fun deleteAccount() {
        logDebug { "Requesting account: ${accountService.getUserId().placeholderEmail()} removal." }
        setBusy(true)
        when (val result = accountService.anonymizeAccount()) {
            is LoadResult.LoadError -> onDeleteAccountError(result.throwable)
            LoadResult.LoadSuccess -> onDeleteAccountSuccess()
        }
    }

    private suspend fun onDeleteAccountSuccess() {
        logDebug { "Account has been deleted." }
        setBusy(false)
        // Navigation happens before the success message opens, so the message appears over the
        // destination screen.
        navigationService.navigateTo(getNavigationDestination(), true, true)
        messageService.openMessage(getSuccessEvent())
    }

    private fun onDeleteAccountError(error: Throwable?) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            logError("Account delete has failed.\n$error")

            // Log the specific HttpException details if available
            var cause: Throwable? = error
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            if (cause is HttpException) {
                val code = cause.code()
                val errorBody = cause.response()?.errorBody()?.string()
                logError("HttpException: $code | $errorBody")
            }
        }

        // Busy is cleared before the error shows. Retry restarts the whole flow, including the TV
        // provider disconnect when a TV provider is connected.
        setBusy(false)
        // The retry lambda captures no state, so each retry reads the TV provider again.
        val errorEvent = accountRemovalError(error) { retryDeleteAccount() }
        messageService.openMessage(errorEvent)
    }

    private fun retryDeleteAccount() {
        viewModelScope.launch {
            // anonymizeAccount launches its own coroutine, so this outer launch returns almost at
            // once. The real work waits one second before it starts.
            anonymizeAccount(startDelayed = true)
        }
    }

    protected fun confirmAccountDeletion() {
        // A confirmed deletion starts without the retry delay.
        val event = accountDeleteConfirmation { anonymizeAccount(startDelayed = false) }
        messageService.openMessage(event)
    }

    // Debug messages go to Crashlytics only outside debug and test builds
    private inline fun logDebug(message: () -> String) {
        if (!isDebugBuild() && !isTestEnvironment()) {
            Firebase.crashlytics.log("[debug][AccountDeletionViewModel] ${message()}")
        }
    }

    private fun logError(message: String) {
        // Writes unconditionally; callers in this class check the build type themselves before
        // calling it.
        Firebase.crashlytics.log("[error][AccountDeletionViewModel] $message")
    }

    companion object {
        /**
         * Shared by the disconnect retry and the whole-flow retry, so both wait the same one
         * second.
         */
        private val disconnectDelay = 1.seconds
    }
}
