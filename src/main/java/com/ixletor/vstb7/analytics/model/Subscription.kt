package com.ixletor.vstb7.analytics.model

/**
 * An optional object which should be passed as the "subscription" property of a [User] if the
 * user has an associated subscription. This object may contain the following properties:
 *
 * @property subscriptionId Unique subscription id
 * @property subscriptionStatus Status of the user's subscription.
 * @property subscriptionPlan Description of the subscription plan for the user’s current subscription
 * @property subscriptionPlanID Unique ID string for the subscription plan for the user’s current subscription
 */
data class Subscription(
    val subscriptionId: String,
    val subscriptionStatus: SubscriptionStatus? = null,
    val subscriptionPlan: String? = null,
    val subscriptionPlanID: String? = null
)
