/*
 * Refreshes the user state through AccountService.refreshUserState when an access token is
 * present.
 */
package app.account

import rgh.analytics2.AnalyticsUser
import com.velnevan.model.account.Token

private class SignOutInternalAction(private val service: AccountService,
                                    private val access: Token.Access?,
                                    private val analytics: AnalyticsUser) {

    suspend operator fun invoke() {
        // A null token makes this a no-op.
        if (access != null) AccountService.refreshUserState(service, access, analytics)
    }
}
