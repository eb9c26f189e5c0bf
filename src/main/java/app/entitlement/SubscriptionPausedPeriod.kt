/*
 * Holds a pause window's start and end millis; either may be null.
 */
package app.entitlement

data class SubscriptionPausedPeriod(
    val startDateInMillis: Long?,
    val endDateInMillis: Long?
)
