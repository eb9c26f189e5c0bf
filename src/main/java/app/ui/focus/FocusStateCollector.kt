package app.ui.focus

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import rgh.c0.d
import rgh.c0.e
import rgh.c0.j

internal class FocusStateCollector(private val focused: MutableState<Boolean>) : FlowCollector<j> {
    override suspend fun emit(value: j) {
        handle(value)
    }

    /**
     * Only d and e change the flag, and any other state leaves it as it was.
     */
    private fun handle(state: j) {
        when (state) {
            is d -> focused.value = true
            is e -> focused.value = false
        }
    }
}
