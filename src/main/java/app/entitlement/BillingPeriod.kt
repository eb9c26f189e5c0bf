/*
 * Enumerates the two billing periods, each with a display string.
 */
package app.entitlement

enum class BillingPeriod(val value: String) {
    YEARLY("Yearly"),
    MONTHLY("Monthly")
}
