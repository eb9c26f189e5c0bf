/*
 * Decides whether to call service.fetchSubscriptions, based on the force flag and the cached
 * subscription state. Each decision is logged to Crashlytics through log(). The scope parameter is
 * not read.
 */
package app.account

import rgh.context.ErrorReporter
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineScope

internal class SubscriptionRefresher(
    private val service: AccountService,
    private val force: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val state = service.subscriptionState
        // With force false, subscriptions are fetched with no check. With force true, they are
        // fetched only when the state is null or isSubscriptionsValid returns true for it.
        if (!force) {
            log("Force refresh subscriptions.")
            service.fetchSubscriptions()
        } else {
            when {
                state == null -> {
                    log("No subscriptions. Force refresh.")
                    service.fetchSubscriptions()
                }
                service.isSubscriptionsValid(state) -> {
                    log("Subscriptions expiry interval matched. Force refresh.")
                    service.fetchSubscriptions()
                }
                else -> {
                    log("Subscriptions refresh ignored.")
                }
            }
        }
    }

    private fun log(message: String) {
        when {
            // In either debug mode the message is dropped, and only otherwise does it reach
            // Crashlytics.
            ErrorReporter.isDebugEnabled() -> Unit
            ErrorReporter.isDebugCheck() -> Unit
            else -> Firebase.crashlytics.log("[debug][AccountService] $message")
        }
    }

}
