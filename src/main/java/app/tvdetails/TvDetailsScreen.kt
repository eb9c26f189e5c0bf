package app.tvdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import app.compose.Container as BasicScreen
import app.details2.DetailsViewModel
import app.details2.DetailsViewModel2
import app.details2.PlaceholderClick
import app.placeholder.show as ShowContentPlaceholder
import app.placeholder.ReplayPlaceholder as ShowReplayPlaceholder
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

@Composable
fun renderDetails(
    viewModel: DetailsViewModel =
        if (!LocalInspectionMode.current) {
            koinViewModel()
        } else {
            // Inspection mode gets a relaxed mock instead of a Koin view model
            remember {
                // Relaxed mock returns defaults for unstubbed calls; remember keeps one mock
                // across recompositions.
                mockk<DetailsViewModel>(relaxed = true)
            }
        },
) {
    renderScreenBody(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onEvent,
    )
}

@Composable
private fun renderScreenBody(
    uiState: DetailsViewModel2,
    onUiEvent: (PlaceholderClick) -> Unit,
) {
    BasicScreen {
        // Null content draws nothing regardless of the flags.
        if (uiState.contentItem == null) {
            Unit
        } else if (!uiState.isPlaybackPermitted) {
            // Checked before the content branch, so any content without playback permission shows
            // the replay placeholder.
            ShowReplayPlaceholder(
                uiState.contentItem,
                {
                    onUiEvent(PlaceholderClick.ReplayPlaceholderClick)
                },
            )
        } else if (!uiState.isPlaceholderVisible && !uiState.isPlayerVisible) {
            // Reached only with playback permitted, and only when the placeholder and the player
            // are not visible.
            ShowContentPlaceholder(
                uiState.contentItem,
                {
                    onUiEvent(PlaceholderClick.UnsubscribedPlaceholderClick)
                },
            )
        } else {
            Unit
        }
    }
}
