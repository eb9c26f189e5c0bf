package com.ixletor.vstb7.analytics.model

/**
 * EVENTS
 *
 *
 * An enum to represent the event action keys
 *
 * @property event support events
 */
enum class UserEvent(val event: String) {
    SIGN_UP("sign_up"),
    LOGIN("login"),
    LOGOUT("logout"),
    CREATE_PROFILE("create_profile"),
    UPDATE_PROFILE("update_profile"),
    /**
     * The string value, not the constant name, is sent; here they differ, as with
     * COMPLETE_PAYMENT.
     */
    START_SUBSCRIPTION("subscription_initiated"),
    PURCHASE_SUBSCRIPTION("purchase_subscription"),
    CHANGE_SUBSCRIPTION("change_subscription"),
    COMPLETE_PAYMENT("payment_initiated"),
    USER_ACTION_ERROR("user_error")
}
