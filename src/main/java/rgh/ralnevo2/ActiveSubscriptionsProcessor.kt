/*
 * Turns an active-subscriptions request into a SubscriptionResult and reports failures as values
 * instead of throwing them. A caller builds an Arguments with createArguments and passes it to
 * process. process checks the token, calls ralnevoApi.getActiveSubscriptions and maps the reply
 * through ActiveSubscriptionsMapper. Only coroutine cancellation leaves process as an exception.
 */
package rgh.ralnevo2

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import app.di3.RalnevoApi
import app.entitlement.SubscriptionResult
import app.extensions.toTFString
import app.ralnevo.mapper.ActiveSubscriptionsMapper
import app.ralnevo.mapper.ErrorMapper

class ActiveSubscriptionsProcessor(
    private val ralnevoApi: RalnevoApi
) {

    data class Arguments(
        val accessToken: String,
        val returnUpgradablePlans: Boolean,
        val returnTvod: Boolean
    )

    fun createArguments(
        accessToken: String,
        returnUpgradablePlans: Boolean,
        returnTvod: Boolean
    ): Arguments {
        return Arguments(
            accessToken = accessToken,
            returnUpgradablePlans = returnUpgradablePlans,
            returnTvod = returnTvod
        )
    }

    suspend fun process(arguments: Arguments): SubscriptionResult {
        try {
            // A blank token fails right away, before any call to ralnevoApi.
            if (arguments.accessToken.isBlank()) {
                return ActiveSubscriptionsMapper.toFailure(
                    errors = emptyMap(),
                    throwable = MSGPlusException.Account.MissingAccessToken
                )
            }

            // returnUpgradablePlans is sent as a Boolean, but returnTvod is first converted with
            // toTFString.
            val activeSubscriptionsDto = ralnevoApi.getActiveSubscriptions(
                accessToken = arguments.accessToken,
                returnUpgradablePlans = arguments.returnUpgradablePlans,
                returnTvod = arguments.returnTvod.toTFString()
            )

            return try {
                // A response code of exactly "0" becomes a failure whose error map is built from
                // the reply's message, and any other code is mapped as active subscriptions.
                if (activeSubscriptionsDto.message.responseCode == "0") {
                    ActiveSubscriptionsMapper.toFailure(
                        errors = ErrorMapper.toErrorMap(activeSubscriptionsDto.message)
                    )
                } else {
                    ActiveSubscriptionsMapper.toActiveSubscriptions(activeSubscriptionsDto)
                }
            } catch (instanceNotFound: Throwable) {
                // Anything thrown while mapping, including non-Exception Throwables, becomes a
                // failure that carries that throwable.
                ActiveSubscriptionsMapper.toFailure(
                    errors = emptyMap(),
                    throwable = instanceNotFound
                )
            }
        } catch (e: Exception) {
            // Rethrowing lets cancellation of the calling coroutine propagate instead of being
            // returned as a failure result.
            if (e is CancellationException) {
                throw e
            }
            return ActiveSubscriptionsMapper.toFailure(
                errors = emptyMap(),
                throwable = e
            )
        }
    }
}
