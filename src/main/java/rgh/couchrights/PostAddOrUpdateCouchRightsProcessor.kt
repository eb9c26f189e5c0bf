/*
 * Sends an add-or-update couch rights request through RalnevoApi and turns the outcome into a
 * Result. A blank access token fails before any call is made. Exceptions thrown by the call, other
 * than cancellation, become a Failure. A response code of "0" becomes a Failure carrying the
 * mapped response errors. Any other code becomes a Success holding the end date as an Instant, or
 * null. Callers build Arguments with newArguments and then pass them to process.
 */
package rgh.couchrights

import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import app.network.error.RequestType
import app.result.Result2 as Result
import kotlinx.datetime.Instant
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.AddOrUpdateCouchRightsResponseDto
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class PostAddOrUpdateCouchRightsProcessor(private val ralnevoApi: RalnevoApi) {
    /**
     * When no throwable is given, a fresh Throwable is used, so a failure reported by the response
     * still carries a cause; the request type tags which call failed.
     */
    private fun buildError(errors: Map<String, String>, throwable: Throwable = Throwable()): Result.Failure =
        Result.Failure(
            MSGPlusException.Network.Ralnevo(
                request = RequestType.ADD_UPDATE_COUCH_RIGHTS,
                errors = errors,
                cause = throwable,
            ),
        )

    fun newArguments(accessToken: String, deviceId: String, zone: String) = Arguments(
        accessToken = accessToken,
        deviceId = deviceId,
        zone = zone,
    )

    suspend fun process(argument: Arguments): Result {
        // A token that is empty or only whitespace stops here, so no network request is sent.
        if (argument.accessToken.isBlank()) return buildError(errors = emptyMap(), throwable = MSGPlusException.Account.MissingAccessToken)
        val response: AddOrUpdateCouchRightsResponseDto = try {
            ralnevoApi.addOrUpdateCouchRights(
                accessToken = argument.accessToken,
                deviceId = argument.deviceId,
                zone = argument.zone,
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of
            // turning into an ordinary Failure.
            if (e is CancellationException) throw e
            return buildError(errors = emptyMap(), throwable = e)
        }
        // A response code of "0" marks a failed request.
        return when (response.message.responseCode) {
            "0" -> {
                buildError(errors = response.message.toErrorMap())
            }
            else -> {
                // endDate is read as epoch milliseconds, so 1000 becomes the Instant one second
                // after the epoch; a null endDate gives Success(null).
                Result.Success(
                    response.message.endDate?.let(Instant::fromEpochMilliseconds),
                )
            }
        }
    }

    data class Arguments(
        val accessToken: String,
        val deviceId: String,
        val zone: String,
    )
}
