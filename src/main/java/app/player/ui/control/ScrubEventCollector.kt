/*
 * Feeds the slider's interaction stream and fires a callback when a drag starts, while counting
 * every interaction it receives.
 */
package app.player.ui.control

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector

// Calls the callback every time a drag on the slider begins
internal class ScrubEventCollector(
    private val onScrubStart: () -> Unit
) : FlowCollector<Interaction> {

    private var index = 0

    override suspend fun emit(value: Interaction) {
        var index = this.index
        this.index = index + 1
        // The counter turns negative after Int.MAX_VALUE emissions, and collection then fails with
        // ArithmeticException.
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        if (value is DragInteraction.Start) {
            onScrubStart()
        }
    }
}
