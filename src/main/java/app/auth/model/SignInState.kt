/*
 * Sign-in states: request-level outcomes that each carry the analytics user, plus two states
 * without a user, one for success and one for signed out offline.
 */
package app.auth.model

import rgh.analytics2.AnalyticsUser

sealed class SignInState {
    /**
     * Each subclass redeclares user in its constructor, so data-class equality and copy include
     * it.
     */
    sealed class SignInRequest(open val user: AnalyticsUser) : SignInState() {
        data class Completed(
            override val user: AnalyticsUser,
            val isForce: Boolean
        ) : SignInRequest(user)

        data class RequestFailure(
            override val user: AnalyticsUser,
            val throwable: Throwable,
        ) : SignInRequest(user)

        data class RequestSuccess(
            override val user: AnalyticsUser,
        ) : SignInRequest(user)
    }

    data object SignInSuccess : SignInState()

    data object SignedOutWithoutNetwork : SignInState()
}
