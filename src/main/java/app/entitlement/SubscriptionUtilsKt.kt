/*
 * Derives entitlement facts from a list of subscriptions: in-app entries supply VOD item ids, the
 * first subscription-type entry supplies pause state, and toEntitlements gathers these with the
 * list's isActive result into one Entitlements value.
 */
package app.entitlement

/**
 * Keeps only InApp entries in their original order; empty input or no matches yields an empty
 * list.
 */
fun List<Subscription>.filterPpv() : List<Subscription> {
    val currentSubscription = this.filter { serviceSubscription ->
        serviceSubscription.serviceType is ServiceType.InApp
    }

    return currentSubscription
}

/**
 * Returns only the first Subscription-type entry, ignoring any later ones, or null if none exists.
 */
fun List<Subscription>.getTemporalSubscription() : Subscription? {
    val subscription = this.find { serviceSubscription ->
        serviceSubscription.serviceType is ServiceType.Subscription
    }
    return subscription
}

fun Subscription?.isCancelSupported() : Boolean {
    // A null receiver gives false because the first check fails and && short-circuits before
    // status is read.
    return (this?.paymentMethod is PaymentMethod.CreditCard && this.isRenewal) && this.status is SubscriptionStatus2.Active
}

fun Subscription.isMonthlyPackage() : Boolean {
    return this.subscriptionType == BillingPeriod.MONTHLY.value
}

fun Subscription.isYearlyPackage() : Boolean {
    return this.subscriptionType == BillingPeriod.YEARLY.value
}

fun Subscription.isActiveCancelled() : Boolean {
    // A blank primary status carries no information, so FinalBill on the second status decides
    // instead.
    return if (this.subscriptionStatus.value.isBlank()) {
        //take other property to check status
        this.status is SubscriptionStatus2.FinalBill
    } else {
        this.subscriptionStatus is SubscriptionStatus3.ActiveCancelled
    }
}

fun Subscription?.isSubscriptionPaused() : Boolean {
    return this?.subscriptionStatus is SubscriptionStatus3.Paused
}

//Region payParGames
fun List<Subscription>.payParGames() : List<String> = if(this.isActive()) {
    // When isActive holds, no item ids are reported at all.
    emptyList()
} else {
    filterPpv().flatMap { serviceSubscription ->
        serviceSubscription.vodItems.map { item ->
            item.id
        }
    }
}
//End region

fun List<Subscription>.pausedPeriod() : SubscriptionPausedPeriod? {

    // Yields null when there is no subscription-type entry or it is not paused; the pause bounds
    // may themselves be null.
    return getTemporalSubscription()?.let { serviceSubscription ->
        if (serviceSubscription.isSubscriptionPaused()) {
            SubscriptionPausedPeriod(
                startDateInMillis = serviceSubscription.pauseStartDateInMillis,
                endDateInMillis = serviceSubscription.pauseEndDateInMillis
            )
        } else {
            null
        }
    }
}

/**
 * isActive runs twice, once here and once inside payParGames; freeContentId passes through
 * unchanged.
 */
fun List<Subscription>.toEntitlements(freeContentId: String? = null) = Entitlements(
    hasActiveSubscription = this.isActive(),
    payParGameIds = this.payParGames(),
    freeSubscriptionName = freeContentId,
    subscriptionPausedPeriod = this.pausedPeriod(),
)
