/*
 * Models each sidebar entry as a sealed type that pairs a string resource name with selected and
 * unselected drawables, plus its own focus requester and interaction source for Compose.
 * fromNavigationStack maps a NavigationTab value to the matching tab, and the view model builds
 * its tab list from it and branches on these subtypes when a tab is clicked. None stands for no
 * selection and has no icon.
 */
package app.sidebar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusRequester
import rgh.navigation.NavigationTab
import com.pelveria.msggo.R

/**
 * The focus requester and interaction source are created fresh for each instance and are not
 * constructor properties of the data subclasses, so they take no part in equals: two Home tabs
 * with the same name compare equal while holding different focus requesters.
 */
sealed class SideBarTab(
    open val name: Int,
    val focusRequester : FocusRequester = FocusRequester(),
    val interactionSource: MutableInteractionSource = MutableInteractionSource()
) {

    @DrawableRes
    abstract fun iconRes(selected: Boolean): Int

    data class Home(@StringRes override val name: Int) : SideBarTab(name) {
        override fun iconRes(selected: Boolean) =
            if (selected) {
                R.drawable.home_selected
            } else {
                R.drawable.home_unselected
            }
    }

    data class Live(@StringRes override val name: Int) : SideBarTab(name) {
        override fun iconRes(selected: Boolean) =
            if (selected) {
                R.drawable.live_selected
            } else {
                R.drawable.live_unselected
            }
    }

    data class Schedule(@StringRes override val name: Int) : SideBarTab(name) {
        override fun iconRes(selected: Boolean) =
            if (selected) {
                R.drawable.schedule_selected
            } else {
                R.drawable.schedule_unselected
            }
    }

    data class Teams(@StringRes override val name: Int) : SideBarTab(name) {
        override fun iconRes(selected: Boolean) =
            if (selected) {
                R.drawable.teams_selected
            } else {
                R.drawable.teams_unselected
            }
    }

    data class Settings(@StringRes override val name: Int) : SideBarTab(name) {
        override fun iconRes(selected: Boolean) =
            if (selected) {
                R.drawable.settings_selected
            } else {
                R.drawable.settings_unselected
            }
    }

    /**
     * None has no real resources: its name is 0 and iconRes gives -1 whether or not it is
     * selected.
     */
    data object None : SideBarTab(0) {
        override fun iconRes(selected: Boolean) = -1
    }

    companion object {
        /**
         * The when has no else branch, so it compiles only while every NavigationTab entry is
         * covered, and a new entry needs a branch here. Each call creates a new tab instance.
         */
        fun fromNavigationStack(navigationStack: NavigationTab) = when (navigationStack) {
            NavigationTab.HOME -> Home(R.string.side_bar_home)
            NavigationTab.WATCH_LIVE -> Live(R.string.side_bar_live)
            NavigationTab.SCHEDULE -> Schedule(R.string.side_bar_schedule)
            NavigationTab.TEAMS -> Teams(R.string.side_bar_teams)
            NavigationTab.SETTINGS -> Settings(R.string.side_bar_settings)
        }
    }
}
