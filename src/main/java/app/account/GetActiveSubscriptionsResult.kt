/*
 * The lambda calls applyCustomer(null) before it returns the captured result.
 */
package app.account

import app.entitlement.SubscriptionResult

internal fun AccountService.getActiveSubscriptionsResult(result: SubscriptionResult?): suspend () -> SubscriptionResult? = {
    applyCustomer(null)
    result
}
