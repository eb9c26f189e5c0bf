/*
 * Sends the token, device id, requestor and resource to AdobeAuthApi.getMediaToken and wraps the
 * outcome as a MediaTokenResult. Callers build Arguments, either directly or through
 * createArguments, and then call the suspending process, which keeps no state between calls. A
 * response goes through toMediaTokenResult and a thrown exception through toMediaTokenError, so
 * failures reach callers as values instead of throws.
 */
package adobe.processing

import app.di3.AdobeAuthApi
import rgh.adobe.toMediaTokenError
import rgh.adobe.toMediaTokenResult
import java.util.concurrent.CancellationException

class GetAdobeMediaTokenProcessor(
    private val adobeApi: AdobeAuthApi
) {
    data class Arguments(
        val token: String,
        val deviceId: String,
        val requestor: String,
        val resource: String,
    )

    fun createArguments(
        token: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): Arguments {
        return Arguments(
            token = token,
            deviceId = deviceId,
            requestor = requestor,
            resource = resource
        )
    }

    suspend fun process(argument: Arguments): MediaTokenResult {
        val response = try {
            adobeApi.getMediaToken(
                adobeAccessToken = argument.token,
                deviceId = argument.deviceId,
                requestor = argument.requestor,
                resource = argument.resource
            )
        } catch (exception: Exception) {
            // Cancellation is rethrown so that the caller's coroutine still stops. Any other
            // Exception becomes an error result, and Throwables that are not Exceptions still
            // propagate.
            if (exception is CancellationException) {
                throw exception
            } else {
                return exception.toMediaTokenError()
            }
        }
        return response.toMediaTokenResult()
    }
}
