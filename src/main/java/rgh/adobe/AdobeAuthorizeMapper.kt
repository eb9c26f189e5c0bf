/*
 * Maps the authorize call's outcome into AuthorizeResult. A response DTO becomes Success wrapping
 * an AdobeAuthorize model. Any Throwable becomes an Error: ResponseError carrying the HTTP code
 * for a retrofit HttpException, GeneralError otherwise.
 */
package rgh.adobe

import com.velnevan.microservice_network.dto.adobe.GetAuthorizeResponseDto
import retrofit2.HttpException
import adobe.auth.AdobeAuthorize
import app.extensions.toAdobeException
import app.network.error.RequestType
import adobe.processing.AuthorizeResult

/**
 * A null ttl or expires becomes -1 and null strings become empty, so callers always get a fully
 * non-null model.
 */
private fun GetAuthorizeResponseDto.toAuthorizeModel(): AdobeAuthorize {
    return AdobeAuthorize(
        ttl = ttl ?: -1,
        expires = expires?.toLong() ?: -1,
        mvpd = mvpd.orEmpty(),
        requestor = requestor.orEmpty(),
        resource = resource.orEmpty()
    )
}

fun Throwable.toAuthorizeError(): AuthorizeResult.Error {
    val exception = toAdobeException(RequestType.ADOBE_AUTHORIZE)
    return if (this is HttpException) {
        AuthorizeResult.Error.ResponseError(exception, code())
    } else {
        AuthorizeResult.Error.GeneralError(exception)
    }
}

fun GetAuthorizeResponseDto.toAuthorizeResult(): AuthorizeResult.Success {
    return AuthorizeResult.Success(
        authorize = toAuthorizeModel()
    )
}
