/*
 * Keeps the current and the previous focus requester for the player's regions so focus can be
 * resolved or restored. Callers record each move through setCurrentFocus, which shifts current
 * into previous. resolveFocus and the has-focus checks read both fields. In builds that are
 * neither release nor test, each move is logged to Crashlytics with its reason.
 */
package app.player3

import androidx.compose.ui.focus.FocusRequester
import app.debug.isReleaseBuild
import app.debug.isTestBuild
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class PlayerFocusRequestProvider {
  /**
   * Default means nothing is recorded, so resolveFocus uses the fallback until setCurrentFocus is
   * called.
   */
  private var current: FocusRequester = FocusRequester.Default
  private var previous: FocusRequester = FocusRequester.Default

  val controls: FocusRequester = FocusRequester()
  val sidebar: FocusRequester = FocusRequester()
  val menu: FocusRequester = FocusRequester()
  val defaultFocus: FocusRequester = FocusRequester()
  val seekBar: FocusRequester = FocusRequester()
  val overlay: FocusRequester = FocusRequester()

  // While the overlay holds focus, the requester that was current before it is returned.
  fun resolveFocus(fallback: () -> FocusRequester): FocusRequester =
    when {
      current == FocusRequester.Default -> fallback()
      // Example: after setting sidebar and then overlay, previous is sidebar, so sidebar is
      // returned.
      current === overlay -> previous
      else -> current
    }

  fun hasControlsFocus(): Boolean = isCurrent(seekBar)

  /**
   * This stays true for one move after focus leaves the sidebar, because previous still holds it.
   */
  fun hasSidebarFocus(): Boolean = isCurrentOrPrevious(sidebar)

  fun setCurrentFocus(
    focusRequester: FocusRequester,
    reason: String,
  ) {
    if (!isReleaseBuild() && !isTestBuild()) {
      Firebase.crashlytics.log(
        "[debug][PlayerFocusRequestProvider] " + "Setting current focus requester: $reason",
      )
    }

    // Setting the default requester resets the previous one as well.
    previous =
      if (focusRequester === FocusRequester.Default) {
        focusRequester
      } else {
        // Only one step of history is kept, and setting the same requester twice makes previous
        // equal current.
        current
      }

    current = focusRequester
  }

  private fun isCurrent(focusRequester: FocusRequester): Boolean = current === focusRequester

  private fun isCurrentOrPrevious(focusRequester: FocusRequester): Boolean =
    current === focusRequester || previous === focusRequester

  private companion object
}
