/*
 * Shaped like ActivationResult, but the success code is nullable, so a success may carry no code.
 */
package rgh.activation

sealed class TveLinkResult {
    data class Success(val tveLinkCode: String?) : TveLinkResult()
    data class Error(val throwable: Throwable) : TveLinkResult()
}
