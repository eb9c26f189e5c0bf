package rgh.playerui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.player3.PlayerFocusRequestProvider

/**
 * The player pane over the screens: holds the focus bookkeeping of the player's controls and shows
 * the given content (the Watch Live channel selector) while it is to be visible.
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    setVisible: Boolean,
    containerContent: @Composable ColumnScope.(Modifier, Boolean, PlayerFocusRequestProvider) -> Unit,
) {
    val playerFocusRequestProvider = remember { PlayerFocusRequestProvider() }
    Column(modifier = modifier) {
        if (setVisible) {
            containerContent(Modifier, setVisible, playerFocusRequestProvider)
        }
    }
}
