/*
 * Fetches entitlement tokens for an access token and turns the outcome into a TokenResult.
 * newArguments builds the Arguments that process takes. A blank token returns an error at once,
 * without calling the API. Otherwise the API response is wrapped in a Result, so call failures and
 * mapping failures both end as an error result.
 */
package app.entitlements

import app.di3.RalnevoApi
import app.ralnevo.mapper2.toRalnevoError as errorResult
import app.ralnevo.mapper2.toEntitlementTokens
import app.ralnevo.mapper2.toRalnevoError
import app.ralnevo.mapper.toErrorMap
import app.purchase.state.TokenResult
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class GetEntitlementsProcessor(private val ralnevoApi: RalnevoApi) {

    fun newArguments(
        accessToken: String,
    ): Arguments = Arguments(
        accessToken = accessToken,
    )

    suspend fun process(argument: Arguments): TokenResult {
        if (argument.accessToken.isBlank()) {
            return errorResult(
                emptyMap(),
                MSGPlusException.Account.MissingAccessToken,
            )
        }
        // Any exception other than cancellation becomes a failed Result instead of propagating.
        val response = try {
            Result.success(ralnevoApi.getEntitlements(argument.accessToken))
        } catch (e: Exception) {
            // Cancellation has to reach the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        return response
            .mapCatching {
                if (it.message.responseCode == "0") {
                    toRalnevoError(it.message.toErrorMap())
                } else it.toEntitlementTokens()
            }
            .getOrElse { throwable ->
                errorResult(emptyMap(), throwable)
            }
    }

    data class Arguments(val accessToken: String)
}
