package com.ixletor.vstb7.analytics.model

import kotlin.properties.Delegates

/**
 * A data class that consists of an object you need to pass in to define user related data
 *
 *
 * @property type Type of the user
 * @property id Optional unique user id
 * @property subscription Optional subscription of the user
 * @property data Reporting data collected for the user
 */
data class User(
    var type: UserType
) : ReportingData {

    /**
     * Observers fire only on assignment after construction. Setting null leaves the earlier
     * user_id in data.
     */
    var id by Delegates.observable<String?>(null) { _, _, newValue ->
        newValue?.let { data[USER_ID] = it }
    }

    /**
     * Keys are only added or overwritten, never removed. A later subscription without status or
     * plan keeps the previous values.
     */
    var subscription by Delegates.observable<Subscription?>(null) { _, _, newValue ->
        newValue?.let { subscription ->
            data[USER_SUBSCRIPTION_ID] = subscription.subscriptionId
            subscription.subscriptionStatus?.let { data[USER_SUBSCRIPTION_STATUS] = it.status }
            subscription.subscriptionPlan?.let { data[SUBSCRIPTION_PLAN] = it }
            subscription.subscriptionPlanID?.let { data[SUBSCRIPTION_PLAN_ID] = it }
        }
    }

    var profileID by Delegates.observable<String?>(null) { _, _, newValue ->
        newValue?.let { data[PROFILE_ID] = it }
    }

    /**
     * Like id, subscription and profileID, this sits outside equals, hashCode and copy, which use
     * only type.
     */
    override val data: MutableMap<String, Any> = mutableMapOf()

    /**
     * On a new object id, profileID and subscription are still null, so only user_type is written.
     * Changing type later does not update it.
     */
    init {
        id?.let { data[USER_ID] = it }
        data[USER_TYPE] = type.type
        profileID?.let { data[PROFILE_ID] = it }
        subscription?.let { subscription ->
            data[USER_SUBSCRIPTION_ID] = subscription.subscriptionId
            subscription.subscriptionStatus?.let { data[USER_SUBSCRIPTION_STATUS] = it.status }
            subscription.subscriptionPlan?.let { data[SUBSCRIPTION_PLAN] = it }
            subscription.subscriptionPlanID?.let { data[SUBSCRIPTION_PLAN_ID] = it }
        }
    }

    companion object {

        // Keys for user data

        /**
         * Unique user id
         */
        @Deprecated("Common key will be used")
        const val USER_ID = "user_id"

        /**
         * Unique subscription id
         */
        @Deprecated("Common key will be used")
        const val USER_SUBSCRIPTION_ID = "user_subscription_id"

        /**
         * Status of the user's subscription
         */
        @Deprecated("Common key will be used")
        const val USER_SUBSCRIPTION_STATUS = "user_subscription_status"

        /**
         * Type of the user
         */
        @Deprecated("Common key will be used")
        const val USER_TYPE = "user_type"

        @Deprecated("Common key will be used")
        internal const val PROFILE_ID = "profile_id"

        @Deprecated("Common key will be used")
        internal const val SUBSCRIPTION_PLAN = "subscription_plan"

        @Deprecated("Common key will be used")
        internal const val SUBSCRIPTION_PLAN_ID = "subscription_plan_id"

    }

}
