/*
 * Displays widget while loading is true, showing it only after showDelay and hiding it only after
 * hideDelay, and keeps the displayed state in innerLoading.
 */
package app.ui.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun ContentLoadingLayout(
    loading: Boolean,
    showDelay: Long,
    hideDelay: Long,
    widget: @Composable (() -> Unit)
) {
    val innerLoading = remember { mutableStateOf(false) }

    // The effect is keyed on loading, so each flip cancels any pending delay. If loading goes true
    // and then false within showDelay, innerLoading is still false, so the else branch sets false
    // at once and the widget never shows.
    LaunchedEffect(loading) {
        val newLoading = if (loading && !isLoading(innerLoading)) {
            delay(showDelay)
            true
        } else if (!loading && isLoading(innerLoading)){
            delay(hideDelay)
            false
        } else {
            loading
        }
        setLoading(innerLoading, newLoading)
    }

    if (isLoading(innerLoading)) {
        widget()
    }
}

private fun readLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Public wrappers over the private read and write of the shared state.
 */
fun isLoading(state: MutableState<Boolean>): Boolean {
    return readLoading(state)
}

fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    writeLoading(state, value)
}
