package rgh.tvchannel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player3.PlayerFocusRequestProvider
import rgh.playerui.Container

@Composable
fun TvChannelSelector(
    modifier: Modifier = Modifier,
    setVisible: Boolean,
    tvChannelSelector: @Composable ColumnScope.(modifier: Modifier, setVisible: Boolean, playerFocusRequestProvider: PlayerFocusRequestProvider) -> Unit,
) {
    // Visibility and selector content go to Container unchanged; the given modifier has fillMaxSize()
    // applied first.
    Container(
        modifier = modifier.fillMaxSize(),
        setVisible = setVisible,
        containerContent = tvChannelSelector,
    )
}
