package app.billing.result

/**
 * Outcome of confirming an order: the confirmation, or the thrown error.
 */
sealed class ConfirmationResult {
    data class Success(val confirmationResult: TvodOrderConfirmation) :
        ConfirmationResult()

    data class Error(val throwable: Throwable) : ConfirmationResult()
}
