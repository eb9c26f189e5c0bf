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
    var contentState by mutableStateOf(Entitlements.Empty)
    var contentSize by mutableStateOf(TvLazyGridState())

    /**
     * New arguments replace the page item and restart at page 0 with a fresh contentSize.
     */
    override fun onArgsChanged(arguments: SeeAllArguments) {
        super.onArgsChanged(arguments)
        contentSize = TvLazyGridState()
        pageItem = arguments.pageItem
        pageIndex = 0
    }

    /**
     * contentState is left as is here; the account flow sets it.
     */
    override fun reset() {
        pageItem = PageItem.empty
        contentSize = TvLazyGridState()
        pageIndex = 0
    }
}
