/*
 * Screen state that holds a monotonic clock and a mark of the last refresh. Reset clears that mark
 * back to null.
 */
package app.navigation

import com.velnevan.model.navigation.ScreenEvent
import kotlin.time.TimeSource

abstract class RefreshState<A : ScreenEvent> : ScreenState<A>() {

    val timeSource: TimeSource.Monotonic = TimeSource.Monotonic
    var refreshTimeMarker: TimeSource.Monotonic.ValueTimeMark? = null

    override fun reset() {
        refreshTimeMarker = null
    }
}
