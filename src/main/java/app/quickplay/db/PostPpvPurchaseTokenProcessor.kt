/*
 * Turns seven request values into a Quickplay API call for a pay-per-view purchase access token,
 * and folds every outcome into a TokenResult. Callers build the argument bundle with arguments,
 * then pass it to the suspending process. The class holds no state beyond the injected API. A
 * thrown exception, a header whose code counts as unset, or a response with no token each becomes
 * a TokenError wrapping a Quickplay network exception tagged PPV_REDEEM. Only a present token
 * yields TokenSuccess.
 */
package app.quickplay.db

import app.billing.result.TokenResult
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.network.error.RequestType
import app.quickplay.mapper.errorsFromHeader
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class PostPpvPurchaseTokenProcessor(private val quickplayApi: QuickPlayApi) {
    data class Arguments(
        val contentId: String,
        val contentTypeId: String,
        val catalogType: String,
        val delivery: String,
        val platformAccessToken: String,
        val ovatToken: String,
        val deviceId: String
    )

    suspend fun process(argument: PostPpvPurchaseTokenProcessor.Arguments): TokenResult {
        val itemResponse = try {
            quickplayApi.getPpvPurchaseAccessToken(
                argument.contentId,
                argument.contentTypeId,
                argument.catalogType,
                argument.delivery,
                argument.platformAccessToken,
                argument.ovatToken,
                argument.deviceId
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation keeps propagating instead of
            // being reported as a network failure.
            if (e is CancellationException) throw e

            return TokenResult.TokenError(
                MSGPlusException.Network.Quickplay(
                    RequestType.PPV_REDEEM,
                    errors = mapOf(),
                    cause = e
                )
            )
        }
        val header = itemResponse.header
        /**
         * An unset header code counts as failure: its errors are mapped from the header, and a
         * fresh Throwable stands as the cause because nothing was thrown.
         */
        return if (header.isUnsetCode()) {
            TokenResult.TokenError(
                MSGPlusException.Network.Quickplay(
                    RequestType.PPV_REDEEM,
                    errors = header.errorsFromHeader(),
                    cause = Throwable()
                )
            )
        } else {
            // A null data or a null token falls through to a TokenError with an empty error map.
            itemResponse.data?.token?.let {
                TokenResult.TokenSuccess(it)
            } ?: TokenResult.TokenError(
                MSGPlusException.Network.Quickplay(
                    RequestType.PPV_REDEEM,
                    errors = mapOf(),
                    cause = Throwable()
                )
            )
        }
    }

    fun arguments(
        contentId: String,
        contentTypeId: String,
        catalogType: String,
        delivery: String,
        platformAccessToken: String,
        ovatToken: String,
        deviceId: String
    ) = PostPpvPurchaseTokenProcessor.Arguments(
        contentId,
        contentTypeId,
        catalogType,
        delivery,
        platformAccessToken,
        ovatToken,
        deviceId
    )
}
