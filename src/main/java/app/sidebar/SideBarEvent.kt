/*
 * Events the sidebar sends its view model: a tab click or an exit.
 */
package app.sidebar

sealed class SideBarEvent {
    class TabClicked(val tabItem: SideBarTab) : SideBarEvent()
    data object ExitClicked : SideBarEvent()
}
