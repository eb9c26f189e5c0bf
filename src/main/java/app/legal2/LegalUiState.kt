/*
 * Keeps the legal screen's text in Compose state, so reading it in composition recomposes when it
 * changes.
 */
package app.legal2

import app.navigation.ScreenState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velnevan.model.navigation.ScreenEvent

class LegalUiState : ScreenState<ScreenEvent>() {
  private val textState: MutableState<String> = mutableStateOf("")
  var text: String
    get() = textState.value
    set(value) {
      textState.value = value
    }

  /**
   * Leaves the text unchanged.
   */
  override fun reset() {
    // Not needed
  }
}
