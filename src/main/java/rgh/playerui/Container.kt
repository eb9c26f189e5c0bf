package rgh.playerui

import android.widget.FrameLayout
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import app.playback.PlaybackEngineFactory
import app.playback.state.DisplayMode
import app.playback.state.isVisible
import app.player.ui.control.PlayerControls
import app.player3.PlayerFocusRequestProvider
import com.velnevan.player.ui.PlayerViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin

/**
 * The player pane over the screens: the player's view (PlayerViewModel, the player service's provider, hangs
 * the engine's renderer in it while it is shown) under the player's control layer (PlayerControls, with the
 * view model Koin holds), which also hosts the given content (the Watch Live channel selector) while it is to be
 * visible.
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    setVisible: Boolean,
    containerContent: @Composable ColumnScope.(Modifier, Boolean, PlayerFocusRequestProvider) -> Unit,
) {
    val player: PlayerViewModel = koinViewModel()
    val koin = getKoin()
    AndroidView(
        factory = { context ->
            FrameLayout(context).also { view ->
                player.playerControllerProvider = object : PlayerViewModel.IPlayerControllerProvider {
                    override fun getPlayerView() = view
                    override fun isPlayerLocked() = false
                    override fun getPlayerEngine() = koin.get<PlaybackEngineFactory>().create()
                    override fun setDisplayMode(displayMode: DisplayMode) { view.isVisible = displayMode.isVisible() }
                }
            }
        },
        modifier = modifier,
        onRelease = { player.playerControllerProvider = null },
    )
    PlayerControls(
        modifier = modifier,
        viewModel = koinViewModel(),
        fullscreen = setVisible,
        tvChannelSelector = containerContent,
    )
}
