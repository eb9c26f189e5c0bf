/*
 * Chooses what the schedule screen draws: each state renders itself from the shared
 * ScreenViewModel and forwards user events through onUiEvent. Loading fills the screen with a
 * centered progress indicator. Content hands both arguments to ScheduleScreen, so a caller only
 * swaps the state object to change the whole view.
 */
package app.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.schedule.ui.ScheduleScreen
import app.ui.controls.CircularProgress

sealed class ScreenState {
    data object Loading : ScreenState() {
        @Composable
        override fun render(uiState: ScreenViewModel, onUiEvent: (ScheduleEvent) -> Unit) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                CircularProgress(modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    data object Content : ScreenState() {
        @Composable
        override fun render(uiState: ScreenViewModel, onUiEvent: (ScheduleEvent) -> Unit) {
            ScheduleScreen(uiState = uiState, onUiEvent = onUiEvent)
        }
    }

    @Composable
    abstract fun render(uiState: ScreenViewModel, onUiEvent: (ScheduleEvent) -> Unit)
}
