/*
 * Holds the home screen's Compose-observable state: the shown content, the team filter selection,
 * entitlements, per-item page states, the current page and any error. updateState switches the
 * current page, and reset returns everything to its starting values.
 */
package app.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import app.content.ErrorKind
import app.content.model.TeamFilter
import app.entitlement.Entitlements
import app.focus.PageState
import app.navigation.RefreshState
import app.ui.focus.FocusGroupState
import kotlin.time.Duration

data class UiState(
    val carouselItemsLimit: Int,
    val mainBannerIntervalDuration: Duration,
): RefreshState<HomeNavigation>() {

    var contentState by mutableStateOf<HomeScreenContent>(HomeScreenContent.Loading)

    val teamFilters = FocusGroupState<TeamFilter>(
        initialValue = TeamFilter.AllTeams,
    )

    var entitlements by mutableStateOf<Entitlements>(Entitlements.Empty)

    /**
     * A plain map, so Compose does not observe changes to it; its entries are reset and removed by
     * reset.
     */
    val itemStates = mutableMapOf<String, PageState>()

    var currentState by mutableStateOf<PageState?>(null)
        /**
         * Only updateState and reset change the current page.
         */
        private set


    var errorKind: ErrorKind? by mutableStateOf(null)

    // Replaces the current page state; while the root focus requester is the team filters' group
    // requester, the new state takes over the current root focus requester
    fun updateState(newState: PageState?) {
        // The same page, including both null, is a no-op, so the page keeps its own root focus
        // requester.
        if (currentState?.page == newState?.page) return
        if (currentState?.rootFocusRequester == teamFilters.groupFocusRequester && newState != null) {
            newState.rootFocusRequester = currentState?.rootFocusRequester ?: FocusRequester.Default
        }
        currentState = newState
    }

    override fun reset() {
        super.reset()
        contentState = HomeScreenContent.Loading
        teamFilters.reset()
        // Every stored page state is reset before the map is emptied.
        itemStates.values.forEach(PageState::reset)
        itemStates.clear()
        currentState = null
        errorKind = null
    }

}
