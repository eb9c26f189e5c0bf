/*
 * Builds the failure result for reactivating a subscription; no success mapping is defined here.
 */
package app.ralnevo.mapper

import app.entitlement.LoadResult
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.model.exception.MSGPlusException

object ReactivateSubscriptionMapper {

    /**
     * The caller's errors are joined with the throwable's error map, whose entries win on equal
     * keys.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): LoadResult.Failure = LoadResult.Failure(
        throwable = MSGPlusException.Network.Ralnevo(
            request = RequestType.REACTIVATE_SUBSCRIPTION,
            errors = errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )
}
