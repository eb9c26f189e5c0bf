package app.billing.result

/**
 * Outcome of a purchase: order id on success, otherwise the thrown error.
 */
sealed class PurchaseResult {
    data class Success(val orderId: String) : PurchaseResult()

    data class Error(val throwable: Throwable) : PurchaseResult()
}
