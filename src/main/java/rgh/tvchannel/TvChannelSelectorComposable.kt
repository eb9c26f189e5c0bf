package rgh.tvchannel

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rgh.d0.b
import app.player3.PlayerFocusRequestProvider
import rgh.playerui.Container

@Composable
fun TvChannelSelector(
    modifier: Modifier = Modifier,
    setVisible: Boolean,
    tvChannelSelector: @Composable b.(modifier: Modifier, setVisible: Boolean, playerFocusRequestProvider: PlayerFocusRequestProvider) -> Unit,
) {
    // Visibility and selector content go to Container unchanged; the given modifier has f()
    // applied first.
    Container(
        modifier = modifier.f(),
        setVisible = setVisible,
        containerContent = tvChannelSelector,
    )
}
