/*
 * Sends the token, device id, requestor and resource to AdobeAuthApi.getAuthorize and wraps the
 * outcome as an AuthorizeResult. Callers build Arguments, either directly or through
 * createArguments, and then call the suspending process, which keeps no state between calls. A
 * response goes through toAuthorizeResult and a thrown exception through toAuthorizeError, so
 * failures reach callers as values instead of throws.
 */
package adobe.processing

import app.di3.AdobeAuthApi
import rgh.adobe.toAuthorizeError
import rgh.adobe.toAuthorizeResult
import java.util.concurrent.CancellationException

class AdobeAuthorizeProcessor(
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

    suspend fun process(argument: Arguments): AuthorizeResult {
        val response = try {
            adobeApi.getAuthorize(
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
                return exception.toAuthorizeError()
            }
        }
        return response.toAuthorizeResult()
    }
}
