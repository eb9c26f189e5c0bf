/*
 * Lists the user tiers; each value is the string sent as user_type.
 */
package app.analytics2

internal enum class SubscriptionTier(val value: String) {
    ANONYMOUS("anonymous"),
    REGISTERED("registered"),
    SUBSCRIBED("subscribed"),
}
