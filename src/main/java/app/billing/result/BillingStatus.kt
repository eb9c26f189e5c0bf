/*
 * Closed set of singleton billing outcomes, one object per status, so a when over BillingStatus
 * can be exhaustive without an else branch.
 */
package app.billing.result

sealed class BillingStatus {
    data object Ok : BillingStatus()
    /**
     * Unknown is its own case, separate from Error, so callers can tell them apart.
     */
    data object Unknown : BillingStatus()
    data object UserCancelled : BillingStatus()
    data object ServiceUnavailable : BillingStatus()
    data object BillingUnavailable : BillingStatus()
    data object ItemUnavailable : BillingStatus()
    data object ItemAlreadyOwned : BillingStatus()
    data object ItemNotOwned : BillingStatus()
    data object DeveloperError : BillingStatus()
    data object Error : BillingStatus()
    data object FeatureNotSupported : BillingStatus()
    data object ServiceDisconnected : BillingStatus()
    data object NetworkError : BillingStatus()
}
