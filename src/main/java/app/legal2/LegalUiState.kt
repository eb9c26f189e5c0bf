package app.legal2

import app.navigation.ScreenState
import rgh.p0.e0
import rgh.p0.i

class LegalUiState : ScreenState<Any>() {
  /**
   * Empty until a value is assigned.
   */
  private val textState: e0<String> = i("")
  var text: String
    get() = textState.value
    set(value) {
      textState.value = value
    }

  /**
   * The text survives reset unchanged.
   */
  override fun reset() {
    // Not needed
  }
}
