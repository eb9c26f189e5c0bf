/*
 * Fetches couch rights through RalnevoApi and maps the outcome to a Result using
 * CouchRightsMapper. A blank token fails without a network call. Exceptions thrown by the call,
 * other than cancellation, become failures. A response code of "0" normally becomes a failure with
 * the mapped errors, but if the failure messages include the accepted code, it becomes
 * Success(null). Other codes go to toCouchRights. Anything thrown while mapping the response is
 * caught as well and turned into a failure.
 */
package rgh.couchrights

import app.di3.RalnevoApi
import app.ralnevo.mapper.CouchRightsMapper
import app.ralnevo.mapper.toErrorMap
import app.result.Result2 as Result
import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.GetCouchRightsResponseMessageDto
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.GetCouchRightsResponseDto
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class PostGetCouchRightsProcessor(
    private val ralnevoApi: RalnevoApi,
) {
    fun newArguments(accessToken: String, deviceId: String) = Arguments(accessToken, deviceId)
    suspend fun process(argument: Arguments): Result {
        if (argument.accessToken.isBlank()) {
            return CouchRightsMapper.toFailure(
                errors = emptyMap(),
                throwable = MSGPlusException.Account.MissingAccessToken,
            )
        }
        val couchRights: GetCouchRightsResponseDto = try {
            ralnevoApi.getCouchRights(
                accessToken = argument.accessToken,
                deviceId = argument.deviceId,
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine stops rather than reporting a
            // failure.
            if (e is CancellationException) throw e
            return CouchRightsMapper.toFailure(
                errors = emptyMap(),
                throwable = e,
            )
        }
        // runCatching wraps the mapping step, so an exception from toCouchRights or toErrorMap
        // yields a failure with an empty error map instead of escaping process.
        return couchRights.runCatching {
            // A response code of "0" marks a failed request.
            when (message.responseCode) {
                "0" -> {
                    // If the failure codes are [null, "eV5660"], the null is dropped and the match
                    // gives Success(null); a null failureMessage evaluates to false and leads to
                    // the failure branch.
                    if (message.hasAcceptedErrorCode()) {
                        Result.Success(null)
                    } else {
                        CouchRightsMapper.toFailure(errors = message.toErrorMap())
                    }
                }
                else -> {
                    CouchRightsMapper.toCouchRights(this)
                }
            }
        }.getOrElse { error ->
            CouchRightsMapper.toFailure(
                errors = emptyMap(),
                throwable = error,
            )
        }
    }

    // Whether the errors contain the code that is still treated as a successful response.
    private fun GetCouchRightsResponseMessageDto.hasAcceptedErrorCode() = failureMessage
        ?.mapNotNull { error -> error.code }
        ?.contains("eV5660")
        ?: false

    data class Arguments(
        val accessToken: String,
        val deviceId: String,
    )
}
