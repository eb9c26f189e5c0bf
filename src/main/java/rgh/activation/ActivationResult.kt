/*
 * Success carries an activation code string, and Error carries the Throwable behind the failure.
 */
package rgh.activation

sealed class ActivationResult {
    data class Success(val activationCode: String) : ActivationResult()
    data class Error(val throwable: Throwable) : ActivationResult()
}
