/*
 * Outcome of a media token call: Success carries the AdobeMediaToken, and Error is either
 * GeneralError or ResponseError, where ResponseError also holds an HTTP error code.
 */
package adobe.processing

import adobe.auth.AdobeMediaToken

sealed class MediaTokenResult {
    data class Success(val mediaToken: AdobeMediaToken) : MediaTokenResult()
    sealed class Error(private val throwable: Throwable) : MediaTokenResult() {
        data class GeneralError(val throwable: Throwable) : Error(throwable)
        data class ResponseError(val throwable: Throwable, val httpErrorCode: Int) : Error(throwable)
    }
}
