/*
 * Requests a password reset link for an email through the account service and reports the outcome
 * to hooks the subclass supplies. sendPasswordResetLink sets busy, runs the request in
 * screenScope, calls the success or failure hook, then clears busy. Subclasses also own the busy
 * indicator through setBusy.
 */
package app.accountdeletion3

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.account.AccountService2
import app.auth.model.OperationResult
import rgh.context.ErrorReporter
import rgh.context.placeholderEmail
import app.dispatch.AppDispatchers
import app.language.ShellScreen
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ResetPasswordViewModel<A : ScreenEvent, S : ScreenState<A>>(
    private val languageService: ShellScreen,
    private val accountService: AccountService2,
    dispatchers: AppDispatchers,
    uiState: S,
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    abstract fun onResetPasswordSucceeded()
    abstract fun onResetPasswordFailed()
    abstract fun setBusy(isBusy: Boolean)

    /**
     * Busy is set synchronously before the coroutine starts, so progress shows right away.
     */
    fun sendPasswordResetLink(email: String) {
        setBusy(true)
        screenScope.launch {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log(
                    "[debug][ResetPasswordViewModel] Requesting reset password: ${email.placeholderEmail()}."
                )
            }
            // The email is sent unchanged; only the log line above masks it with placeholderEmail.
            when (accountService.forgotContactPassword(email)) {
                is OperationResult.OperationSuccess -> {
                    onResetPasswordSucceeded()
                }
                is OperationResult.OperationFailure -> {
                    onResetPasswordFailed()
                }
            }
            // NonCancellable lets setBusy(false) run even if the scope is cancelled once the
            // request has returned, so the busy flag is not left on.
            withContext(NonCancellable) {
                setBusy(false)
            }
        }
    }

    override fun onViewModelCleared() {
    }
}
