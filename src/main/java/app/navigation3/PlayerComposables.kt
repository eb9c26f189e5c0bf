/*
 * Provides a composable lambda with a ColumnScope receiver, aliased PlayerScope, that renders
 * ChannelSelector. NavigationHostScreen hands it to TvChannelSelector as its content.
 */
package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.calralio.ChannelSelector
import androidx.compose.foundation.layout.ColumnScope as PlayerScope
import app.player3.PlayerFocusRequestProvider

/**
 * Holds the composable lambda that displays the player content.
 */
object PlayerComposables {
  /**
   * The Boolean parameter is passed through as ChannelSelector's isVisible.
   */
  val content: @Composable PlayerScope.(
    Modifier,
    Boolean,
    PlayerFocusRequestProvider,
  ) -> Unit = { modifier, isMirroring, playerFocusRequestProvider ->
    ChannelSelector(
      modifier = modifier,
      isVisible = isMirroring,
      playerFocusRequestProvider = playerFocusRequestProvider,
    )
  }
}
