/*
 * Maps the media-token call's outcome into MediaTokenResult. A response DTO becomes Success
 * wrapping an AdobeMediaToken. A Throwable becomes ResponseError carrying the HTTP code when it is
 * a retrofit HttpException, or GeneralError for anything else.
 */
package rgh.adobe

import com.velnevan.microservice_network.dto.adobe.GetMediaTokenResponseDto
import retrofit2.HttpException
import adobe.auth.AdobeMediaToken
import app.extensions.toAdobeException
import app.network.error.RequestType
import adobe.processing.MediaTokenResult

/**
 * Every field falls back to an empty string when null. Here expires stays a string, unlike the -1
 * fallback in the authorize and tokens-authz mappers.
 */
private fun GetMediaTokenResponseDto.toMediaTokenModel(): AdobeMediaToken {
    return AdobeMediaToken(
        serializedToken = serializedToken.orEmpty(),
        expires = expires.orEmpty(),
        mvpdId = mvpdId.orEmpty(),
        requestor = requestor.orEmpty(),
        userId = userId.orEmpty(),
        resource = resource.orEmpty()
    )
}

fun Throwable.toMediaTokenError(): MediaTokenResult.Error {
    val exception = toAdobeException(RequestType.ADOBE_MEDIA_TOKEN)
    return if (this is HttpException) {
        MediaTokenResult.Error.ResponseError(exception, code())
    } else {
        MediaTokenResult.Error.GeneralError(exception)
    }
}

fun GetMediaTokenResponseDto.toMediaTokenResult(): MediaTokenResult.Success {
    return MediaTokenResult.Success(
        mediaToken = toMediaTokenModel()
    )
}
