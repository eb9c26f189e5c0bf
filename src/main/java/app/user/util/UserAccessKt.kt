package app.user.util

import app.account.AccountService2
import app.auth.model.UserType2
import app.auth.model.isTve

/**
 * Returns true if the user is connected, is not a VIP user and is not on a TVE connection.
 */
internal fun AccountService2.isEligibleNonVipNonTve(): Boolean {
    // isVip is a companion extension, so it is only reachable inside with(UserType2).
    return isConnected() && !with(UserType2) { profile.isVip() } && !getAuthState().isTve()
}

/**
 * Returns true if the user is connected and is not a VIP user.
 */
internal fun AccountService2.isEligibleNonVip(): Boolean {
    return isConnected() && !with(UserType2) { profile.isVip() }
}
