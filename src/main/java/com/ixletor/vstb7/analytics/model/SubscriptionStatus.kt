package com.ixletor.vstb7.analytics.model

/**
 * An enum to define the subscription status value
 *
 * @property status support status
 */
enum class SubscriptionStatus(val status: String) {
    /**
     * The lowercase status string, not the constant name, is what goes into user data.
     */
    ACTIVE("active"),
    FREE("free"),
    GRACE("grace"),
    CANCELLED("cancelled"),
    EXPIRED("expired")
}
