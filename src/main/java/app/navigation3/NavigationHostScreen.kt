/*
 * Builds the top-level screen inside the theme as a full-size box. The box stacks the navigation
 * host, the TV channel selector, the sidebar and the preview layer in declaration order, so later
 * children draw above earlier ones. Key events that no focused child consumes bubble up to the box
 * and go to the player controller, whose handled flag decides whether they are consumed.
 */
package app.navigation3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation2.NavigationService
import app.player2.PlayerController
import app.preview.renderPreview
import app.sidebar.SideBar
import app.theme.ProvideTheme
import rgh.tvchannel.TvChannelSelector
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import org.koin.compose.koinInject

@Composable
fun NavigationHostScreen(
  playerController: PlayerController = koinInject(),
  navigationService: NavigationService = koinInject(),
) {
  val navState by navigationService.observeState().collectAsStateWithLifecycle()

  ProvideTheme {
    Box(
      modifier =
        Modifier
          .fillMaxSize()
          .onKeyEvent { playerController.dispatchKeyEvent(it.nativeKeyEvent).handled },
      contentAlignment = Alignment.TopEnd,
    ) {
      NavigationHost()

      // Visible only while the current screen is WatchLive, and re-evaluated on each navigation
      // state emission.
      TvChannelSelector(
        setVisible = navState.current.target.definition is ScreenContextDefinition.WatchLive,
        tvChannelSelector = PlayerComposables.content,
      )

      SideBar()

      renderPreview()
    }
  }
}
