package app.settings2

import kotlinx.datetime.LocalDateTime as n

/**
 * endDate is nullable, so every consumer must handle null.
 */
internal sealed class DeleteState {
    data object ReadyToDelete : DeleteState()
    data object SubscriptionActive : DeleteState()
    data class SubscriptionActiveCancelled(
        val endDate: n?
    ) : DeleteState()
}
