package app.sidebar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.tvprovider.TvProvider

/**
 * Compose state: selectedTab starts as None, tvProvider null, until the view model writes them.
 */
class TabState(val tabs: List<SideBarTab>) {
    private val selectedTabState = mutableStateOf<SideBarTab>(SideBarTab.None)
    private val tvProviderHolder = mutableStateOf<TvProvider?>(null)
    var selectedTab by selectedTabState
    var tvProvider by tvProviderHolder
}
