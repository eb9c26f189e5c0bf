/*
 * A two-case outcome: a success singleton with no payload, or an error holding the Throwable.
 */
package rgh.activation

sealed interface ActivationOutcome {
    data object Success : ActivationOutcome
    data class Error(val throwable: Throwable) : ActivationOutcome
}
