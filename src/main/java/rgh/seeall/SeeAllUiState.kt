package rgh.seeall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import app.content.PageItem
import app.entitlement.Entitlements
import app.navigation.ScreenState

class SeeAllUiState : ScreenState<SeeAllArguments>() {

    var pageIndex by mutableIntStateOf(0)
    var pageItem by mutableStateOf(PageItem.empty)
    var entitlements by mutableStateOf(Entitlements.Empty)
    var gridState by mutableStateOf(TvLazyGridState())

    /**
     * New arguments replace the page item and restart at page 0 with a fresh gridState.
     */
    override fun onArgsChanged(arguments: SeeAllArguments) {
        super.onArgsChanged(arguments)
        gridState = TvLazyGridState()
        pageItem = arguments.pageItem
        pageIndex = 0
    }

    /**
     * entitlements is left as is here; the account flow sets it.
     */
    override fun reset() {
        pageItem = PageItem.empty
        gridState = TvLazyGridState()
        pageIndex = 0
    }
}
