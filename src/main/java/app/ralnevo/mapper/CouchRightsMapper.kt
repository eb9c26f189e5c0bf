package app.ralnevo.mapper

import app.result.CouchRightsResult
import app.network.error.RequestType
import app.network.error.getErrorMap
import app.time.parseDateTimeOrNull
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.GetCouchRightsResponseDto
import com.velnevan.model.exception.MSGPlusException

object CouchRightsMapper {

    fun toCouchRights(dto: GetCouchRightsResponseDto): CouchRightsResult.Success {
        val time = dto.message.dateTime
        // This always returns Success, whatever time parseDateTimeOrNull produces from the given
        // value.
        return CouchRightsResult.Success(time.parseDateTimeOrNull())
    }

    /**
     * The throwable's error entries override same-key entries in errors.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): CouchRightsResult.Failure = CouchRightsResult.Failure(
        exception = MSGPlusException.Network.Ralnevo(
            errorCode = RequestType.GET_COUCH_RIGHTS,
            errors = errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )
}
