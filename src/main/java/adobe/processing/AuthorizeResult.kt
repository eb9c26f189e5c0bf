/*
 * Outcome of an authorize call: Success carries the AdobeAuthorize, and Error is either
 * GeneralError or ResponseError, where ResponseError also holds an HTTP error code.
 */
package adobe.processing

import adobe.auth.AdobeAuthorize

sealed class AuthorizeResult {
    data class Success(val authorize: AdobeAuthorize) : AuthorizeResult()
    sealed class Error(private val throwable: Throwable) : AuthorizeResult() {
        data class GeneralError(val throwable: Throwable) : Error(throwable)
        data class ResponseError(val throwable: Throwable, val httpErrorCode: Int) : Error(throwable)
    }
}
