/*
 * Looks up each schedule tab's title from string resources, so titleFor can only be called during
 * composition.
 */
package app.schedule.ui

import androidx.compose.runtime.Composable
import com.pelveria.msggo.R
import app.tabs.Tab.ChannelsTab
import app.tabs.Tab.GamesTab
import app.tabs.Tab
import app.ui.text.getStringResource

internal class TabTitles {
    /**
     * The when has no else branch, so adding a Tab case requires a branch here before it compiles.
     */
    @Composable
    fun titleFor(tab: Tab): String =
        when (tab) {
            ChannelsTab -> getStringResource(R.string.schedule_main_tab_channels_title)
            GamesTab -> getStringResource(R.string.schedule_main_tab_games_title)
        }
}
