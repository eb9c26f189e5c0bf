/*
 * Outcome of a confirmation call: either a TvodOrderConfirmation payload or the Throwable that
 * stopped it.
 */
package app.billing.result

sealed class ConfirmationResult {
    data class ConfirmationSuccess(val confirmationResult: TvodOrderConfirmation) :
        ConfirmationResult()

    data class ConfirmationError(val throwable: Throwable) : ConfirmationResult()
}
