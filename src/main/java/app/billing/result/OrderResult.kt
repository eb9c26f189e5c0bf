/*
 * Order outcome: the order id string on success, or the failing Throwable.
 */
package app.billing.result

sealed class OrderResult {
    data class Success(val orderId: String) : OrderResult()

    data class Error(val throwable: Throwable) : OrderResult()
}
