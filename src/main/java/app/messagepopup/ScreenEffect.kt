/*
 * Cleanup result for the message screen's lifecycle effect. Dispose marks the view model off
 * screen, then removes it as a lifecycle observer.
 */
package app.messagepopup

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.ui.message.MessageViewModel

internal class ScreenEffect(
    private val viewModel: MessageViewModel,
    private val lifecycleOwner: LifecycleOwner
)  : DisposableEffectResult {
    override fun dispose() {
        viewModel.offScreen()
        lifecycleOwner.lifecycle.removeObserver(viewModel)
    }
}
