package app.rights

import app.entitlement.Subscription

/** The account's subscriptions and when they were fetched (epoch millis). */
data class AccountAttribute(
    val lastUpdate: Long,
    val subscriptions: List<Subscription>,
) {
    companion object {
        val EMPTY = AccountAttribute(0L, emptyList())
    }
}
