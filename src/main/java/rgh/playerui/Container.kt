package rgh.playerui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.control.PlayerControls
import app.player3.PlayerFocusRequestProvider
import org.koin.androidx.compose.koinViewModel

/**
 * The player pane over the screens: the player's control layer (PlayerControls, with the view model
 * Koin holds), which also hosts the given content (the Watch Live channel selector) while it is to be
 * visible.
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    setVisible: Boolean,
    containerContent: @Composable ColumnScope.(Modifier, Boolean, PlayerFocusRequestProvider) -> Unit,
) {
    PlayerControls(
        modifier = modifier,
        viewModel = koinViewModel(),
        fullscreen = setVisible,
        tvChannelSelector = containerContent,
    )
}
