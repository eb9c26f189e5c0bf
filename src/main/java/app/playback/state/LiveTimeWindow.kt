/*
 * Immutable snapshot of a position inside a live playback window, with all values in milliseconds.
 * Undefined is a shared instance with every field set to zero.
 */
package app.playback.state

data class LiveTimeWindow(
    val timeInWindowInMillis: Long,
    val windowDurationInMillis: Long,
    val epochTimeInMillis: Long,
    val offsetFromLiveEdgeInMillis: Long
) {
    /**
     * Prints the fields under the name Time instead of the class name that the data class default
     * would use.
     */
    override fun toString(): String =
        "Time(timeInWindowInMillis=$timeInWindowInMillis, windowDurationInMillis=$windowDurationInMillis, " +
            "epochTimeInMillis=$epochTimeInMillis, offsetFromLiveEdgeInMillis=$offsetFromLiveEdgeInMillis)"

    companion object {
        val Undefined = LiveTimeWindow(
            timeInWindowInMillis = 0,
            windowDurationInMillis = 0,
            epochTimeInMillis = 0,
            offsetFromLiveEdgeInMillis = 0
        )
    }
}
