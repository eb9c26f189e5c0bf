/*
 * Outcome of a tokens authz call: Success carries the AdobeTokensAuthz, and Error is either
 * GeneralError or ResponseError, where ResponseError also holds an HTTP error code.
 */
package adobe.processing

import adobe.auth.AdobeTokensAuthz

sealed class TokensAuthzResult {
    data class Success(val tokensAuthz: AdobeTokensAuthz) : TokensAuthzResult()
    sealed class Error(private val throwable: Throwable) : TokensAuthzResult() {
        data class GeneralError(val throwable: Throwable) : Error(throwable)
        data class ResponseError(val throwable: Throwable, val httpErrorCode: Int) : Error(throwable)
    }
}
