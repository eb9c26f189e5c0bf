/*
 * Sends a reactivate-subscription request for one serviceId and serviceType and reduces the reply
 * to a LoadResult. Callers build an Arguments with createArguments and pass it to process, which
 * checks the token, calls ralnevoApi.reactivateSubscription and maps failures through
 * ReactivateSubscriptionMapper. Errors are returned as values, and only coroutine cancellation is
 * rethrown.
 */
package rgh.ralnevo2

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import app.di3.RalnevoApi
import app.entitlement.LoadResult
import app.ralnevo.mapper.ErrorMapper
import app.ralnevo.mapper.ReactivateSubscriptionMapper

class ReactivateSubscriptionProcessor(
    private val ralnevoApi: RalnevoApi
) {

    data class Arguments(
        val accessToken: String,
        val serviceId: String,
        val serviceType: String
    )

    fun createArguments(
        accessToken: String,
        serviceId: String,
        serviceType: String
    ): Arguments {
        return Arguments(
            accessToken = accessToken,
            serviceId = serviceId,
            serviceType = serviceType
        )
    }

    suspend fun process(arguments: Arguments): LoadResult {
        try {
            // A blank token fails at once, before any call to ralnevoApi.
            if (arguments.accessToken.isBlank()) {
                return ReactivateSubscriptionMapper.toFailure(
                    errors = emptyMap(),
                    throwable = MSGPlusException.Account.MissingAccessToken
                )
            }

            val reactivateSubscription = ralnevoApi.reactivateSubscription(
                accessToken = arguments.accessToken,
                serviceId = arguments.serviceId,
                serviceType = arguments.serviceType
            )

            return try {
                // A response code of "0" is a failure with errors taken from the message, and any
                // other code gives LoadResult.Success with no payload from the reply.
                if (reactivateSubscription.message.responseCode == "0") {
                    ReactivateSubscriptionMapper.toFailure(
                        errors = ErrorMapper.toErrorMap(reactivateSubscription.message)
                    )
                } else {
                    LoadResult.Success
                }
            } catch (instanceNotFound: Throwable) {
                // A Throwable raised while building the error map becomes a failure instead of
                // escaping.
                ReactivateSubscriptionMapper.toFailure(
                    errors = emptyMap(),
                    throwable = instanceNotFound
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine stops, and every other Exception
            // becomes a failure result.
            if (e is CancellationException) {
                throw e
            }
            return ReactivateSubscriptionMapper.toFailure(
                errors = emptyMap(),
                throwable = e
            )
        }
    }
}
