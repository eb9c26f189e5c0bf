/*
 * Holds the schedule screen's state as Compose-observable properties, so composables that read the
 * screen state, loading flag, entitlements or selected tab recompose when those change. Focus is
 * tracked through a header requester, one requester per tab and a FocusGroupState for each row or
 * list. setActiveFocusGroup records the group that focus returns to. reset puts the base refresh
 * state, all of these and the sort job back to their starting values.
 */
package app.schedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import app.content.model.TeamFilter
import app.entitlement.Entitlements
import app.content.ContentItem.EpgSchedule
import app.content.ContentItem.LiveChannel
import app.content.ContentItem.LiveEvent
import app.navigation.RefreshState
import app.tabs.Tab
import app.time.today
import app.ui.focus.FocusGroupState
import kotlinx.coroutines.Job
import kotlinx.datetime.LocalDate

class ScreenViewModel : RefreshState<NavigationRoute>() {
    var screenState: ScreenState by mutableStateOf(ScreenState.Loading)
    /**
     * This is a plain field, not observable state, so replacing the job triggers no recomposition.
     */
    var sortJob: Job? = null
    var isLoading by mutableStateOf(false)
    var entitlements by mutableStateOf(Entitlements.Empty)
    var selectedTab by mutableStateOf<Tab>(Tab.GamesTab)

    val tabs: List<Tab> = listOf(Tab.GamesTab, Tab.ChannelsTab)
    val selectedTabIndex: Int
        get() = tabs.indexOf(selectedTab).coerceAtLeast(0)

    val headerFocusRequester = FocusRequester()
    /**
     * The requesters are built in the same order as tabs, so selectedTabIndex picks the requester
     * of the selected tab.
     */
    val tabFocusRequesters: List<FocusRequester> = tabs.map { FocusRequester() }
    val teamsState: FocusGroupState<TeamFilter> = FocusGroupState(TeamFilter.AllTeams)
    val monthsState: FocusGroupState<LocalDate> = FocusGroupState(
        initialValue = today(),
    )

    val gamesState: FocusGroupState<LiveEvent> = FocusGroupState()

    val programsState: FocusGroupState<EpgSchedule> = FocusGroupState()

    val channelsState: FocusGroupState<LiveChannel> = FocusGroupState()

    val datesState: FocusGroupState<LocalDate> = FocusGroupState(
        initialValue = today(),
    )

    var focusRequester: FocusRequester? = null

    /** The group focus returns to (the row or list that last held focus). */
    fun setActiveFocusGroup(group: FocusRequester) {
        focusRequester = group
    }

    override fun reset() {
        super.reset()
        screenState = ScreenState.Loading
        // The running re-sort is cancelled before its handle is dropped; clearing the field first
        // would leave that job unreachable.
        sortJob?.cancel()
        sortJob = null
        isLoading = false
        selectedTab = Tab.GamesTab
        teamsState.reset()
        monthsState.reset()
        gamesState.reset()
        programsState.reset()
        channelsState.reset()
        datesState.reset()
        focusRequester = null
    }
}
