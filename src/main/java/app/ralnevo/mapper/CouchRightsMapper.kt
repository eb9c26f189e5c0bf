/*
 * Maps a couch-rights response into a success carrying an optional end instant, or builds a
 * failure tagged with the couch-rights request.
 */
package app.ralnevo.mapper

import app.result.Result2 as CouchRightsResult
import kotlinx.datetime.Instant
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.GetCouchRightsResponseDto
import com.velnevan.model.exception.MSGPlusException

object CouchRightsMapper {

    fun toCouchRights(dto: GetCouchRightsResponseDto): CouchRightsResult.Success {
        // The end date is read as epoch milliseconds, so a value of 1000 maps to one second after
        // the epoch.
        val time = dto.message.endDate
        // This always returns Success, with the message's end time or null when it has none.
        return CouchRightsResult.Success(time?.let(Instant::fromEpochMilliseconds))
    }

    /**
     * The caller's errors are joined with the throwable's error map, whose entries replace any
     * with equal keys.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): CouchRightsResult.Failure = CouchRightsResult.Failure(
        throwable = MSGPlusException.Network.Ralnevo(
            request = RequestType.GET_COUCH_RIGHTS,
            errors = errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )
}
