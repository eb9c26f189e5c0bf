package app.analytics

import app.result.Result
import app.time.nowDateTime

/**
 * A null end time gives a null value; otherwise "true" while now is before it.
 */
internal fun Result.Success.toCouchRightsAttribute() =
    endTime
        ?.let { nowDateTime() < it }
        ?.toString()
        .let { UserAttribute.CouchRights(it) }
