/*
 * Models what the channel screen's content area shows as a closed set of states, each drawing
 * itself through render with the current UiState and an event callback. The locked and error
 * states turn their button clicks into UiEvents passed back through onUiEvent.
 */
package app.channel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.calralio.WatchLivePlayerError
import app.ui.controls.FullScreenProgress as ProgressColumn
import rgh.lockedcontent.LockedContentPlaceholder
import app.playback.state.PlaybackState2.PlaybackError2

sealed class ContentState {

    @Composable
    abstract fun render(uiState: UiState, onUiEvent: (UiEvent) -> Unit)

    data object LockedContent : ContentState() {

        @Composable
        override fun render(uiState: UiState, onUiEvent: (UiEvent) -> Unit) {
            // remember keyed on onUiEvent keeps one click lambda across recompositions and makes a
            // new one only when the callback changes.
            LockedContentPlaceholder(
                onButtonClick = remember(onUiEvent) {
                    { onUiEvent(UiEvent.LockedContentPlaceholderClick) }
                }
            )
        }
    }

    data class Error(val error: PlaybackError2) : ContentState() {

        @Composable
        override fun render(uiState: UiState, onUiEvent: (UiEvent) -> Unit) {
            // The first argument is true only when at least one channel is in uiState.channels.
            WatchLivePlayerError(
                uiState.channels.isNotEmpty(),
                error,
                remember(onUiEvent) {
                    { onUiEvent(UiEvent.RetryClick) }
                }
            )
        }

    }

    data object Loading : ContentState() {

        @Composable
        override fun render(uiState: UiState, onUiEvent: (UiEvent) -> Unit) {
            ProgressColumn()
        }
    }

    data object Content : ContentState() {

        /**
         * Draws nothing for this state.
         */
        @Composable
        override fun render(uiState: UiState, onUiEvent: (UiEvent) -> Unit) {
        }
    }
}
