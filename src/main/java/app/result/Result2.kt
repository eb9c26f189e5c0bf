package app.result

import rgh.qj.n

sealed class Result2 {
    /**
     * The end time may be null even when the result is a success.
     */
    data class Success(val endTime: n?) : Result2()

    data class Failure(val throwable: Throwable) : Result2()
}
