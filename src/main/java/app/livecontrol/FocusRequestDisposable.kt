/*
 * Resets the provider's recorded focus to Default when the owning effect is disposed, so no stale
 * target stays recorded.
 */
package app.livecontrol

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusRequester
import app.player3.PlayerFocusRequestProvider

class FocusRequestDisposable(
    private val provider: PlayerFocusRequestProvider,
) : DisposableEffectResult {
    override fun dispose() {
        provider.setCurrentFocus(FocusRequester.Default, "Default on disposing Layer.")
    }
}
