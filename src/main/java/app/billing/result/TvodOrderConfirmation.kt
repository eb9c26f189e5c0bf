/*
 * Carries an order's identifiers, authorization flag, status and start time as immutable values.
 */
package app.billing.result

data class TvodOrderConfirmation(
    val orderId: String,
    val transactionId: String,
    val authorized: Boolean,
    val status: String,
    val orderProductId: String,
    val startDate: Long
)
