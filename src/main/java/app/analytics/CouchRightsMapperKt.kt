/*
 * Builds the couch rights attribute: "true" before endTime, "false" after it, and null when there
 * is no end time.
 */
package app.analytics

import app.result.Result2 as Result
import kotlinx.datetime.Clock

internal fun Result.Success.toCouchRightsAttribute() =
    endTime
        ?.let { Clock.System.now() < it }
        ?.toString()
        .let { UserAttribute.CouchRights(it) }
