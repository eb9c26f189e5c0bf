/*
 * Fixed set of tabs, each pairing a ScreenContexts destination with a position. The companion
 * exposes the tabs and their destinations sorted by position.
 */
package rgh.navigation

import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts

enum class NavigationTab(val destination: NavigationTarget, val position: Int) {
    HOME(ScreenContexts.home(), position = 0),
    WATCH_LIVE(ScreenContexts.watchLive(), position = 1),
    TEAMS(ScreenContexts.teams(), position = 2),
    SCHEDULE(ScreenContexts.schedule(), position = 3),
    SETTINGS(ScreenContexts.settings(), position = 4);

    companion object {
        /**
         * Sorted once, when the class initializes, so order follows position rather than
         * declaration. With positions 0 to 4 it matches declaration order.
         */
        private val orderedTabs: List<NavigationTab> = entries.sortedWith { left, right ->
            compareValues(left.position, right.position)
        }.toMutableList()
        val tabs get() = orderedTabs
        /**
         * Builds a new list on each access, in the same order as tabs.
         */
        val destinations get() = tabs.map { it.destination }
    }
}
