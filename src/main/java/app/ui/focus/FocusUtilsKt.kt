/*
 * Derives a group focus flag by merging several sources' interaction flows into one collector that
 * writes a remembered Boolean state.
 */
package app.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.flow.merge
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun List<MutableInteractionSource>.collectIsGroupFocusedAsState(): State<Boolean> {
    val focused = remember { mutableStateOf(false) }
    // Keyed on the list, so a new list cancels and restarts collection while the flag keeps its
    // last value.
    LaunchedEffect(this) {
        this@collectIsGroupFocusedAsState
            .map { it.interactions }
            .merge()
            .collect(FocusStateCollector(focused))
    }
    return focused
}

/**
 * True only when this requester equals FocusRequester.Default.
 */
fun FocusRequester.isActiveFocus(): Boolean {
    return this == FocusRequester.Default
}
