/*
 * Always refreshes the user state with the given non-null access token through
 * AccountService.refreshUserState.
 */
package app.account

import rgh.analytics2.AnalyticsUser
import com.velnevan.model.account.Token

private class SignOutNetworkAction(private val service: AccountService,
                                   private val access: Token.Access,
                                   private val analytics: AnalyticsUser) {

    suspend operator fun invoke() {
        AccountService.refreshUserState(service, access, analytics)
    }
}
