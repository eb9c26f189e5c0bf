/*
 * Moves focus back when the message popup leaves composition: dispose asks the shared firstFocus
 * requester for focus through requestFocusSafely.
 */
package app.messagepopup

import androidx.compose.runtime.DisposableEffectResult
import app.ui.controls.FocusRequesters
import app.ui.controls.requestFocusSafely as fetchFocusSafely

internal class NavHostEffect(
    private val focusRequesters: FocusRequesters
)  : DisposableEffectResult {
    override fun dispose() {
        focusRequesters.firstFocus.fetchFocusSafely(
            reason = "Navigation host on Message disposed."
        )
    }
}
