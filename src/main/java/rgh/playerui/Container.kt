package rgh.playerui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
    containerContent: @Composable BoxScope.(Modifier, Boolean, PlayerFocusRequestProvider) -> Unit,
) {
    val playerFocusRequestProvider = remember { PlayerFocusRequestProvider() }
    Box(modifier = modifier) {
        if (setVisible) {
            containerContent(Modifier.align(Alignment.CenterStart), setVisible, playerFocusRequestProvider)
        }
    }
}
