/*
 * Publishes a SignInRequest.RequestFailure state, carrying the analytics user and the throwable,
 * through AccountService.updateAccessStateOf.
 */
package app.account

import rgh.analytics2.AnalyticsUser
import app.auth.model.SignInState

private class SignOutFailureHandler(
    private val service: AccountService,
    private val analytics: AnalyticsUser,
    private val throwable: Throwable
) {
    suspend operator fun invoke() {
        AccountService.updateAccessStateOf(
            service,
            SignInState.SignInRequest.RequestFailure(analytics, throwable)
        )
    }
}
