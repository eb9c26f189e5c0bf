/*
 * Outcome type: either success carrying an optional end time, or failure carrying the thrown
 * error.
 */
package app.result

import kotlinx.datetime.Instant

sealed class Result2 {
    data class Success(val endTime: Instant?) : Result2()

    data class Failure(val throwable: Throwable) : Result2()
}
