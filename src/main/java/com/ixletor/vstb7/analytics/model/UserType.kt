package com.ixletor.vstb7.analytics.model

/**
 * USER TYPES
 *
 *
 * An enum to define the user type value
 *
 * @property type support type
 */
enum class UserType(val type: String) {
    ANONYMOUS("anonymous"),
    REGISTERED("registered"),
    SUBSCRIBED("subscribed"),
    /**
     * This value is written as is, including the space.
     */
    FREE_TRAIL("free trail"),
}
