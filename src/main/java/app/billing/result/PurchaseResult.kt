/*
 * Purchase outcome: the resulting order id string, or the Throwable that ended it.
 */
package app.billing.result

sealed class PurchaseResult {
    data class PurchaseSuccess(val orderId: String) : PurchaseResult()

    data class PurchaseError(val throwable: Throwable) : PurchaseResult()
}
