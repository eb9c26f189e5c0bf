/*
 * Maps the tokens-authz call's outcome into TokensAuthzResult, in the same shape as the authorize
 * mapping. A DTO becomes Success around AdobeTokensAuthz. A Throwable becomes ResponseError with
 * the HTTP code for an HttpException, or GeneralError otherwise.
 */
package rgh.adobe

import com.velnevan.microservice_network.dto.adobe.GetTokensAuthzResponseDto
import retrofit2.HttpException
import adobe.auth.AdobeTokensAuthz
import app.extensions.toAdobeException
import app.network.error.RequestType
import adobe.processing.TokensAuthzResult

private fun GetTokensAuthzResponseDto.toTokensAuthzModel(): AdobeTokensAuthz {
    return AdobeTokensAuthz(
        ttl = ttl ?: -1,
        expires = expires?.toLong() ?: -1,
        mvpd = mvpd.orEmpty(),
        requestor = requestor.orEmpty(),
        resource = resource.orEmpty()
    )
}

/**
 * The exception is converted with the ADOBE_TOKENS_AUTHZ request type before the branch, so both
 * error kinds carry the same converted exception.
 */
fun Throwable.toTokensAuthzError(): TokensAuthzResult.Error {
    val exception = toAdobeException(RequestType.ADOBE_TOKENS_AUTHZ)
    return if (this is HttpException) {
        TokensAuthzResult.Error.ResponseError(exception, code())
    } else {
        TokensAuthzResult.Error.GeneralError(exception)
    }
}

fun GetTokensAuthzResponseDto.toTokensAuthzResult(): TokensAuthzResult.Success {
    return TokensAuthzResult.Success(
        tokensAuthz = toTokensAuthzModel()
    )
}
