/*
 * Builds a log line from a failed insert result, casting it to Failure to read its error value.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error

internal class InsertFailureMessage(private val result: Result<Unit, Error>) : Function0<String> {
    override fun invoke(): String =
        "Failed to insert stream record in preload step: " + (result as Result.Failure).value
}
