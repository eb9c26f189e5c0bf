/*
 * Outcome of a subscription fetch: billing zip code and subscriptions, or the error.
 */
package app.entitlement

sealed class SubscriptionResult {
    data class Success(val billingZipCode: String, val subscriptions: List<Subscription>) : SubscriptionResult()
    data class Failure(val throwable: Throwable) : SubscriptionResult()
}
