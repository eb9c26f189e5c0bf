/*
 * Mirrors focus interactions into a Boolean state: Focus sets it true, Unfocus sets it false, and
 * other interactions leave it as it is.
 */
package app.ui.focus

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction

internal class FocusStateCollector(private val focused: MutableState<Boolean>) : FlowCollector<Interaction> {
    /**
     * Handling is synchronous, so the state follows emission order.
     */
    override suspend fun emit(value: Interaction) {
        handle(value)
    }

    private fun handle(state: Interaction) {
        when (state) {
            is FocusInteraction.Focus -> focused.value = true
            is FocusInteraction.Unfocus -> focused.value = false
        }
    }
}
