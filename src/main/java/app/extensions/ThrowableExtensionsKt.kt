/*
 * Wraps any Throwable as an Adobe network exception, keeping it as the cause, with the request
 * type and an error map from HTTP status.
 */
package app.extensions

import app.network.error.RequestType
import com.velnevan.model.exception.MSGPlusException
import retrofit2.HttpException

private fun Throwable.errorMapOf(): Map<String, String> =
    if (this is HttpException) {
        errorMap()
    } else {
        emptyMap()
    }

/**
 * By default, errors maps status code to message for an HttpException and is empty for anything
 * else.
 */
fun Throwable.toAdobeException(
    request: RequestType,
    errors: Map<String, String> = errorMapOf(),
): MSGPlusException.Network.Adobe = MSGPlusException.Network.Adobe(
    request = request,
    errors = errors,
    cause = this
)
