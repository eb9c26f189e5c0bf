/*
 * Holds observable pager position: the active item index, an enabled flag and a settled page, plus
 * the direction of the last step. moveNext and movePrevious wrap around the item count, so
 * stepping past either end lands on the other end.
 */
package app.pager

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class PagerState (
    initialActiveItemIndex: Int = 0,
) {
    var settledPage by mutableIntStateOf(0)
        private set
    var enabled by mutableStateOf(true)
    var activeItemIndex by mutableIntStateOf(initialActiveItemIndex)
    internal var scrollingBackward = false
        private set
    internal var dragging = false

    val isOnFirstPage: Boolean
        get() = activeItemIndex == 0

    fun isOnLastPage(itemCount: Int): Boolean {
        return activeItemIndex == itemCount - 1
    }

    fun moveNext(
        itemCount: Int,
    ) {
        // Int.mod(0) throws, so a call with zero items is ignored and leaves the index and
        // direction unchanged.
        if (itemCount == 0) return

        scrollingBackward = false
        activeItemIndex = (activeItemIndex + 1).mod(itemCount)
    }

    fun movePrevious(
        itemCount: Int,
    ) {
        if (itemCount == 0) return

        scrollingBackward = true
        // mod keeps the result non-negative. For example, index 0 with 5 items gives -1 mod 5 = 4.
        activeItemIndex = (activeItemIndex - 1).mod(itemCount)
    }
}
