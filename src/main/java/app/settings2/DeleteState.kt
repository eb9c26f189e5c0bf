package app.settings2

import rgh.qj.n

/**
 * Private to this file. endDate is nullable, so every consumer must handle null.
 */
private sealed class DeleteState {
    data object ReadyToDelete : DeleteState()
    data object SubscriptionActive : DeleteState()
    data class SubscriptionActiveCancelled(
        val endDate: n?
    ) : DeleteState()
}
