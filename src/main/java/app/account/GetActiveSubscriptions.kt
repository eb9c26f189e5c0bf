package app.account

import app.entitlement.SubscriptionResult

/** Requests the active subscriptions again when run. */
internal fun AccountService.getActiveSubscriptionsRetry(): suspend () -> SubscriptionResult? =
    { getActiveSubscriptions() }
