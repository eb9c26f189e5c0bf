/*
 * Splash screen state holding a Compose-observed visibility flag that starts as false and is set
 * back to false by reset().
 */
package app.splash

import app.navigation.ScreenState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

public class SplashUiState public constructor() : ScreenState<NoArgs>() {
  public var visible: Boolean by mutableStateOf(false)

  override fun reset() {
    visible = false
  }
}
